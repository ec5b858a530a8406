/*
 * Record contract: update parses text; init and toString produce text.
 */
package com.draledor.card;

/***
 * Each record interface
 */
public interface FileInfo {
	public boolean update(String data);
	public String init();
	public String toString();
}
