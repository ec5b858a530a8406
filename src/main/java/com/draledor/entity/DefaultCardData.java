/*
 * Bean for one card entry: a description, an int icon id and a default flag, which the
 * three-argument constructor sets together, plus a cloudcardId that only its setter can fill.
 */
package com.draledor.entity;

public class DefaultCardData {
    //设置默认属性
    private String describle;//文字描述
    private int icon;//Icon图片资源id
    private boolean isDefault;//是否显示默认标识
    /**
     * The three-argument constructor does not take this field, so it stays null until
     * setCloudcardId runs.
     */
    private String cloudcardId;

    public String getCloudcardId() {
        return cloudcardId;
    }

    public void setCloudcardId(String cloudcardId) {
        this.cloudcardId = cloudcardId;
    }

    public DefaultCardData(String describle, int icon, boolean isDefault) {
        this.describle = describle;
        this.icon = icon;
        this.isDefault = isDefault;
    }

    /**
     * Leaves describle and cloudcardId null, icon at 0 and isDefault false.
     */
    public DefaultCardData() {
    }

    public String getDescrible() {
        return describle;
    }

    public void setDescrible(String describle) {
        this.describle = describle;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Bean-style naming: isDefault() reads the boolean field isDefault, and this method writes it.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    @Override
    public String toString() {
        return "DefaultCardData{" +
                "describle='" + describle + '\'' +
                ", icon=" + icon +
                ", isDefault=" + isDefault +
                ", cloudcardId='" + cloudcardId + '\'' +
                '}';
    }
}
