// Stand-in for android-networking's error type: the detail and body that ApiClient sets and logs.
package com.androidnetworking.error;

public class ANError extends Exception {

    private String errorDetail;
    private String errorBody;

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    /**
     * There is no getter for the body here, unlike the library's getErrorBody.
     */
    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }
}
