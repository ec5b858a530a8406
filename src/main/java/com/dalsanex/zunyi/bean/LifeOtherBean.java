/*
 * Reuses every LifeBeanCommon column under its own LifeOtherBean table.
 */
package com.dalsanex.zunyi.bean;

import org.xutils.db.annotation.Table;

@Table(name = "LifeOtherBean")
public class LifeOtherBean extends LifeBeanCommon{

	
}
