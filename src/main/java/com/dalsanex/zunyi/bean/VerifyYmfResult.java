/*
 * Holds a verification result: a result code plus a nested detail object. The detail object
 * carries a seller number, seller nature, status, message and pay code. Both levels are plain
 * string holders with toString methods for printing.
 */
package com.dalsanex.zunyi.bean;

public class VerifyYmfResult {

    private String result_code;
    /**
     * Null until it is set, in which case toString prints result_des=null.
     */
    private VerifyYmfDetailResult result_des;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public VerifyYmfDetailResult getResult_des() {
        return result_des;
    }

    public void setResult_des(VerifyYmfDetailResult result_des) {
        this.result_des = result_des;
    }

    /**
     * The output is labelled SplashScreen, not with this class's name, and result_des is printed
     * through VerifyYmfDetailResult.toString.
     */
    @Override
    public String toString() {
        return "SplashScreen{" +
                "result_code='" + result_code + '\'' +
                ", result_des=" + result_des +
                '}';
    }

    /**
     * A static nested class, so detail objects can be built on their own.
     */
    public static class VerifyYmfDetailResult {

        private String sellernumber;
        private String sellerNature;
        private String status;
        private String msg;
        private String paycode;

        public String getPaycode() {
            return paycode;
        }

        public void setPaycode(String paycode) {
            this.paycode = paycode;
        }

        public String getSellernumber() {
            return sellernumber;
        }

        public void setSellernumber(String sellernumber) {
            this.sellernumber = sellernumber;
        }

        public String getSellerNature() {
            return sellerNature;
        }

        public void setSellerNature(String sellerNature) {
            this.sellerNature = sellerNature;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * paycode is not included here, so it never appears in this printed form; the label used
         * is ResultDesEntity.
         */
        @Override
        public String toString() {
            return "ResultDesEntity{" +
                    "sellernumber='" + sellernumber + '\'' +
                    ", sellerNature='" + sellerNature + '\'' +
                    ", status='" + status + '\'' +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

}
