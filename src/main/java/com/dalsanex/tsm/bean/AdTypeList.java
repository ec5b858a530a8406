/*
 * Serializable grouping of advertisements under one position name. It holds the list of AdBean
 * entries and the position's name, with plain getters and setters and no defaults, so both start
 * null.
 */
package com.dalsanex.tsm.bean;

import java.io.Serializable;
import java.util.List;

/*
* 广告的模型
* */
public class AdTypeList implements Serializable {
    private List<AdBean> appadOrderRespList;
    private String adPositName;

    public List<AdBean> getAppadOrderRespList() {
        return appadOrderRespList;
    }

    public void setAppadOrderRespList(List<AdBean> appadOrderRespList) {
        this.appadOrderRespList = appadOrderRespList;
    }

    public String getAdPositName() {
        return adPositName;
    }

    public void setAdPositName(String adPositName) {
        this.adPositName = adPositName;
    }
}
