package com.dalsanex.zunyi.bean;

import org.xutils.db.annotation.Table;

/**
 * A pushed answer to a complaint or suggestion (push type "03"), kept until it is read. It holds the
 * same columns as a notice, in a table of its own.
 */
@Table(name = "suggest_msg")
public class SuggestMsg extends NotifiMsg {
}
