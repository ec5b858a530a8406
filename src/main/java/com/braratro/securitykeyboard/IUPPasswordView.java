/*
 * Declares the contract for a password input view backed by a secure keyboard. Callers pick a
 * keyboard type, switch between masked and plain display, and set, read or clear the password.
 * They also register one listener, which is told when the password changes or reaches its maximum
 * length.
 */
package com.braratro.securitykeyboard;

/**
 * 安全键盘密码spinner/eidttext View
 */
public interface IUPPasswordView {

    /**
     * Registers the receiver for both the change event and the max-length event declared in
     * OnPasswordChangedListener.
     */
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener);

    /**
     * 密码明文/暗文切换
     */
    public void togglePasswordVisibility();

    /**
     * 密码明文/暗文开关设置
     * @param visibility false：密码暗文  true：密码明文
     */
    public void setPasswordVisibility(boolean visibility);

    /**
     * 设置密码类型
     * @param type 密码键盘的type  NUMBER,TEXT,TEXTVISIBLE,TEXTWEB
     */
    public void setPasswordType(PasswordType type);

    /**
     * 密码view赋值
     * @param password 密码
     */
    public void setPassword(String password);

    /**
     * 返回当前view密码
     * @return password
     */
    public String getPassWord();

    /**
     * 清除密码
     */
    public void clearPassword();

    public static interface OnPasswordChangedListener {

        /**
         * View中密码赋值后监听接口
         * @param password 明文密码
         */
        public void onChanged(String password);

        /**
         * View中密码达到密码最大长度
         * @param password 密码
         */
        public void onMaxLength(String password);

    }

    /**
     * 密码类型定义
     * 详见键盘type定义
     */
    public static enum PasswordType {
        NUMBER,
        TEXT,
        TEXTVISIBLE,
        TEXTWEB

    }
}
