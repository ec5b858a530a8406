/*
 * Reuses every LifeBeanCommon column under its own LifeTopBean table.
 */
package com.dalsanex.zunyi.bean;

import org.xutils.db.annotation.Table;

@Table(name = "LifeTopBean")
public class LifeTopBean extends LifeBeanCommon{

	
}
