/*
 * Reply shape parsed by Gson in PassThroughData.PassThroughParse. Fields are matched to the JSON
 * keys ResponseCode, ResponseDesc and PassThrough by name, and keys absent from a reply leave the
 * field null.
 */
package com.dalsanex.zunyi.cpf;

public class PassThroughResponse {
    public String ResponseCode;
    public  String ResponseDesc;
    public  String PassThrough;

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }

    public String getResponseDesc() {
        return ResponseDesc;
    }

    public void setResponseDesc(String responseDesc) {
        ResponseDesc = responseDesc;
    }

    public String getPassThrough() {
        return PassThrough;
    }

    public void setPassThrough(String passThrough) {
        PassThrough = passThrough;
    }
}
