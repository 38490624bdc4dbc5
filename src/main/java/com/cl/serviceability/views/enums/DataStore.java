package com.cl.serviceability.views.enums;

/*
This enum is to identify in which datastore a request is for i.e. solr or db
 */
public enum DataStore {
    /**
     * Constant names are mixed case, so valueOf needs exactly "Solr" or "MySQL".
     */
    Solr,
    MySQL
}
