/*
 * Plain holder for the fields of one cloud card data file. The fields are r1 to r9 without r7, all
 * strings.
 */
package com.draledor.hce;

/**
 * 云卡数据文件（用户id + 卡文件名 + ".hce"）的内容：r1、r2 为保护密钥的盐值，
 * r3、r4 为加密的卡文件，r5、r6 为加密的交易密钥和 TAC 密钥，r8 为加密的卡号，r9 为加密的余额。
 */
public class Data {
    private String r1;
    private String r2;
    private String r3;
    private String r4;
    /**
     * r5, r6 and r8 have getters only, so they can be read but not changed through this class.
     */
    private String r5;
    private String r6;
    private String r8;
    /**
     * r9 has a setter, so a new balance value can replace the stored one.
     */
    private String r9;

    public String getR1() {
        return r1;
    }

    public void setR1(String r1) {
        this.r1 = r1;
    }

    public String getR2() {
        return r2;
    }

    public void setR2(String r2) {
        this.r2 = r2;
    }

    public String getR3() {
        return r3;
    }

    public void setR3(String r3) {
        this.r3 = r3;
    }

    public String getR4() {
        return r4;
    }

    public void setR4(String r4) {
        this.r4 = r4;
    }

    public String getR5() {
        return r5;
    }

    public String getR6() {
        return r6;
    }

    public String getR8() {
        return r8;
    }

    public String getR9() {
        return r9;
    }

    public void setR9(String r9) {
        this.r9 = r9;
    }
}
