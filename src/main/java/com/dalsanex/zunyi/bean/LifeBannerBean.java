/*
 * Maps the fields of LifeBeanCommon to a table of its own named LifeBannerBean and adds no
 * members.
 */
package com.dalsanex.zunyi.bean;

import org.xutils.db.annotation.Table;

@Table(name = "LifeBannerBean")
public class LifeBannerBean extends LifeBeanCommon{

}
