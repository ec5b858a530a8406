/*
 * Keeps one process-wide registry of HSM connection pools, keyed by group and type. GetInstance
 * creates it on first use, and a pool has to be added with AddConnect before GetConnect can find
 * it.
 */
package com.prineno.tsm.fw.common.hsm;

import com.prineno.tsm.fw.common.socket.ConnectPool;

import java.util.HashMap;
import java.util.Map;

/**
 * The connection pools of the hardware security modules, one a group and HSM type.
 */
public class HsmManager {
	/**
	 * Created lazily; both access methods lock the instance.
	 */
	protected static HsmManager instance = null;
	protected final Map<String, ConnectPool> pools = new HashMap<String, ConnectPool>();

	public static synchronized HsmManager GetInstance() {
		if (instance == null) {
			instance = new HsmManager();
		}
		return instance;
	}

	public synchronized void AddConnect(Integer nGroup, Integer nType, ConnectPool pool) {
		// The key is the group and type joined by a colon, so 1 and 2 give "1:2". Adding the same
		// pair again replaces the earlier pool.
		pools.put(nGroup + ":" + nType, pool);
	}

	/** The pool of that group and type, or null where none was added. */
	public synchronized ConnectPool GetConnect(Integer nGroup, Integer nType) {
		return pools.get(nGroup + ":" + nType);
	}
}
