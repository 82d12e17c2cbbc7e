/*
 * Bundles the parts of one outgoing API call so they can be handed on as one object: a name, a
 * service id, a method string, a list of header key/value pairs and a
 * VentilatorBodyParamBeanEntity as the body. Nothing here builds or sends the request; the fields
 * are only stored and read back.
 */
package com.zennolor.ACCsmart.comm.request.body;

import java.util.List;

public class TurnSendApiEntity {

    private String apiName;

    private VentilatorBodyParamBeanEntity bodyParam;

    /**
     * A List rather than a map, so repeated keys and their order are kept as given. The setter
     * stores the caller's list itself, not a copy.
     */
    private List<HeaderParamBean> headerParam;

    /**
     * Held as a free String; no value is checked or normalised.
     */
    private String requestMethod;

    private String serviceId;

    public String getApiName() {
        return apiName;
    }

    public VentilatorBodyParamBeanEntity getBodyParam() {
        return bodyParam;
    }

    public List<HeaderParamBean> getHeaderParam() {
        return headerParam;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setBodyParam(VentilatorBodyParamBeanEntity bodyParam) {
        this.bodyParam = bodyParam;
    }

    public void setHeaderParam(List<HeaderParamBean> headerParam) {
        this.headerParam = headerParam;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Static nested, so a header pair can be created without an enclosing TurnSendApiEntity; key
     * and value may each be null.
     */
    public static class HeaderParamBean {

        private String key;

        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
