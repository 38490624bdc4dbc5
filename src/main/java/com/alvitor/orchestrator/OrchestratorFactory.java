package com.alvitor.orchestrator;

import com.alvitor.citylogistics.networkModule.NetworkRepository;
import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.networkModule.NetworkServiceFactory;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.alvitor.orchestrator.client.OrchestratorServiceFactory;

/**
 * A factory for creating TaskOrchestrator objects.
 */
public class OrchestratorFactory {

	/**
	 * Creates a new TaskOrchestrator object.
	 *
	 * @param networkRepository
	 *            the network repository
	 * @param orchestratorRepository
	 *            the storage repository
	 * @return the task orchestrator
	 * @throws Exception
	 *             the exception
	 */
	public static OrchestratorApi createOrchestrator(
			NetworkRepository networkRepository,
			com.alvitor.orchestrator.client.OrchestratorApi orchestratorRepository)
			throws Exception {
		NetworkService networkService = NetworkServiceFactory
				.getNetworkService(networkRepository);
		// The storage service is built with the same network service that is handed to the
		// orchestrator.
		OrchestratorService persistenceService = OrchestratorServiceFactory.create(
				orchestratorRepository, networkService);
		// After the first call this returns the existing orchestrator. Services built here on
		// later calls are not used by it.
		return TaskOrchestrator.getInstance(networkService, persistenceService);
	}

}
