package com.evrotec.nurapi;

import java.util.List;

/** Smart Pair: connects to the nearest reader in range, whatever the address says. */
public class NurApiSmartPairAutoConnect extends AutoTransport {
    public NurApiSmartPairAutoConnect(NurApi api) {
        super(api);
    }

    @Override
    protected Transport createTransport(String address) {
        List<String> found = BleTransport.scan();
        return new BleTransport(found.isEmpty() ? "" : new ConnectionSpec(found.get(0)).getAddress());
    }
}
