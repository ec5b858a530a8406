package com.dalsanex.zunyi.config;

/**
 * 描述：BaseFragmentActicity 与 BaseActicity 的状态标识
 *
 */
public interface BaseConfig {
    /**
     * 城市房产 .
     */
    int HOME_STK_CODE = 1006;
    /**
     *信用查询  .
     */
    int HOME_STKCX_CODE = 1007;
    /**
     * 生活查询.
     */
    int HOME_LIFE_CODE = 1008;
    /**
     * 表示从主界面点击进入的标识符.
     */
    int HOME_MSG_OPEN = 1004;

    /**
     * Status code used when entering bank card opening from the home screen, next to 1004 to 1008
     * above.
     */
    int HOME_OPEN_BANK = 1005;


    //友博城市编号
    /**
     * 毕节市
     */
    String BJ_CITY_CODE = "551700";
    /**
     * 遵义市
     */
    String ZY_CITY_CODE = "563000";
    /**
     * 贵阳市
     */
    String GY_CITY_CODE = "550000";
    /**
     * 凯里州
     */
    String QZ_CITY_CODE = "551400";
    /**
     * 盘州市
     */
    String LPS_CITY_CODE = "553000";
    /**
     * 兴义市
     */
    String XY_CITY_CODE = "562400";
    /**
     * 通仁市
     */
    String TR_CITY_CODE = "554300";
    /**
     * 都匀市
     */
    String DY_CITY_CODE = "558000";
    /**
     * 瓮安市
     */
    String GA_CITY_CODE = "550003";
}
