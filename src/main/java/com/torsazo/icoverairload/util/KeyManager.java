/*
 * Keeps key material in two ways. Public and soft keys in numbered slots 1 to 5, with their
 * version and count, are persisted through DataManager preferences under the fixed names below.
 * SK1, SK2, three OTA keys and a soft-key strategy live only in static fields that start as "" or
 * 0 and are lost with the process. ICLoad.load reads getSK2 and requires 16 characters, so setSK2
 * must be called before a load.
 */
package com.torsazo.icoverairload.util;

import android.content.Context;

public class KeyManager
{
	/**
	 * These are preference names; the numbered ones are the five slots picked by the index
	 * argument of the public-key methods.
	 */
	public static final String SHARE_PREFERENCES_NAME_PUBLIC_KEY_VERSION = "SharePreferencePublicKeyVersion";
	public static final String SHARE_PREFERENCES_NAME_PUBLIC_KEY_NB = "SharePreferencePublicKeyNB";
	public static final String SHARE_PREFERENCES_NAME_PUBLIC_KEY1 = "SharePreferencePublicKey1";
	public static final String SHARE_PREFERENCES_NAME_PUBLIC_KEY2 = "SharePreferencePublicKey2";
	public static final String SHARE_PREFERENCES_NAME_PUBLIC_KEY3 = "SharePreferencePublicKey3";
	public static final String SHARE_PREFERENCES_NAME_PUBLIC_KEY4 = "SharePreferencePublicKey4";
	public static final String SHARE_PREFERENCES_NAME_PUBLIC_KEY5 = "SharePreferencePublicKey5";
	
	/**
	 * The soft-key methods use the same layout of version, count and five numbered slots.
	 */
	public static final String SHARE_PREFERENCES_NAME_SOFT_KEY_VERSION = "SharePreferenceSoftKeyVersion";
	public static final String SHARE_PREFERENCES_NAME_SOFT_KEY_NB = "SharePreferenceSoftKeyNB";
	public static final String SHARE_PREFERENCES_NAME_SOFT_KEY1 = "SharePreferenceSoftKey1";
	public static final String SHARE_PREFERENCES_NAME_SOFT_KEY2 = "SharePreferenceSoftKey2";
	public static final String SHARE_PREFERENCES_NAME_SOFT_KEY3 = "SharePreferenceSoftKey3";
	public static final String SHARE_PREFERENCES_NAME_SOFT_KEY4 = "SharePreferenceSoftKey4";
	public static final String SHARE_PREFERENCES_NAME_SOFT_KEY5 = "SharePreferenceSoftKey5";
	
	public final static String transferKey = "00000000000000000000000000000000";
	
	/**
	 * Held in memory only; it is 0 until setSoftStrategy is called.
	 */
	private static int SoftKey_Strategy;
	
	/**
	 * Maps index 1 to 5 onto a slot name. Any other index returns null without reading
	 * preferences, so a null can mean a bad index as well as whatever DataManager returns for an
	 * unset slot.
	 */
	public static String getPublicKey(Context con, int publicKeyindex) throws Exception
	{
		String KeyName = "";

		if (publicKeyindex == 1)
		{
			KeyName = SHARE_PREFERENCES_NAME_PUBLIC_KEY1;
		}
		else if (publicKeyindex == 2)
		{
			KeyName = SHARE_PREFERENCES_NAME_PUBLIC_KEY2;
		}
		else if (publicKeyindex == 3)
		{
			KeyName = SHARE_PREFERENCES_NAME_PUBLIC_KEY3;
		}
		else if (publicKeyindex == 4)
		{
			KeyName = SHARE_PREFERENCES_NAME_PUBLIC_KEY4;
		}
		else if (publicKeyindex == 5)
		{
			KeyName = SHARE_PREFERENCES_NAME_PUBLIC_KEY5;
		}
		else
		{
			return null;
		}

		return DataManager.getPreferenceString(con, KeyName);
	}

	/**
	 * An index outside 1 to 5 returns without writing anything, so a bad index fails silently.
	 */
	public static void setPublicKey(Context con, int publicKeyindex, String publicKey) throws Exception
	{
		String KeyName = "";

		if (publicKeyindex == 1)
		{
			KeyName = SHARE_PREFERENCES_NAME_PUBLIC_KEY1;
		}
		else if (publicKeyindex == 2)
		{
			KeyName = SHARE_PREFERENCES_NAME_PUBLIC_KEY2;
		}
		else if (publicKeyindex == 3)
		{
			KeyName = SHARE_PREFERENCES_NAME_PUBLIC_KEY3;
		}
		else if (publicKeyindex == 4)
		{
			KeyName = SHARE_PREFERENCES_NAME_PUBLIC_KEY4;
		}
		else if (publicKeyindex == 5)
		{
			KeyName = SHARE_PREFERENCES_NAME_PUBLIC_KEY5;
		}
		else
		{
			return;
		}

		DataManager.savePrefenceString(con, KeyName, publicKey);
	}

	/**
	 * isPublicKeyOk treats an empty version as no key, and clearPublicKey writes "" here.
	 */
	public static String getPublicKeyVersion(Context con) throws Exception
	{
		return DataManager.getPreferenceString(con, SHARE_PREFERENCES_NAME_PUBLIC_KEY_VERSION);
	}

	public static void setPublicKeyVersion(Context con, String publicKeyVersion) throws Exception
	{
		DataManager.savePrefenceString(con, SHARE_PREFERENCES_NAME_PUBLIC_KEY_VERSION, publicKeyVersion);
	}

	public static int getPublicKeyNB(Context con) throws Exception
	{
		return DataManager.getPreferenceInt(con, SHARE_PREFERENCES_NAME_PUBLIC_KEY_NB);
	}

	public static void setPublicKeyNB(Context con, int publicKeyNB) throws Exception
	{
		DataManager.savePrefenceInt(con, SHARE_PREFERENCES_NAME_PUBLIC_KEY_NB, publicKeyNB);
	}

	/**
	 * Needs both the public key version and the "SharePreferenceCSN" entry to be non-empty. A null
	 * read also passes, since "".equals(null) is false.
	 */
	public static Boolean isPublicKeyOk(Context con) throws Exception
	{
		// The test compares contents with equals, so an empty value read back from preferences
		// counts as unset.
		if ((!"".equals(getPublicKeyVersion(con))) && (!"".equals(DataManager.getPreferenceString(con, "SharePreferenceCSN"))))
		{
			return true;
		}
		else
			return false;
	}

	/**
	 * Blanking only the version is enough to make isPublicKeyOk return false; the five key slots
	 * and the count stay stored.
	 */
	public static void clearPublicKey(Context con) throws Exception
	{
		setPublicKeyVersion(con, "");
	}

	/**
	 * Uses the same index mapping as getPublicKey: 1 to 5 pick a soft-key slot, and anything else
	 * returns null.
	 */
	public static String getSoftKey(Context con, int softKeyindex) throws Exception
	{
		String KeyName = "";

		if (softKeyindex == 1)
		{
			KeyName = SHARE_PREFERENCES_NAME_SOFT_KEY1;
		}
		else if (softKeyindex == 2)
		{
			KeyName = SHARE_PREFERENCES_NAME_SOFT_KEY2;
		}
		else if (softKeyindex == 3)
		{
			KeyName = SHARE_PREFERENCES_NAME_SOFT_KEY3;
		}
		else if (softKeyindex == 4)
		{
			KeyName = SHARE_PREFERENCES_NAME_SOFT_KEY4;
		}
		else if (softKeyindex == 5)
		{
			KeyName = SHARE_PREFERENCES_NAME_SOFT_KEY5;
		}
		else
		{
			return null;
		}

		return DataManager.getPreferenceString(con, KeyName);
	}

	/**
	 * Indexes outside 1 to 5 are ignored with no write.
	 */
	public static void setSoftKey(Context con, int softKeyindex, String softKey) throws Exception
	{
		String KeyName = "";

		if (softKeyindex == 1)
		{
			KeyName = SHARE_PREFERENCES_NAME_SOFT_KEY1;
		}
		else if (softKeyindex == 2)
		{
			KeyName = SHARE_PREFERENCES_NAME_SOFT_KEY2;
		}
		else if (softKeyindex == 3)
		{
			KeyName = SHARE_PREFERENCES_NAME_SOFT_KEY3;
		}
		else if (softKeyindex == 4)
		{
			KeyName = SHARE_PREFERENCES_NAME_SOFT_KEY4;
		}
		else if (softKeyindex == 5)
		{
			KeyName = SHARE_PREFERENCES_NAME_SOFT_KEY5;
		}
		else
		{
			return;
		}

		DataManager.savePrefenceString(con, KeyName, softKey);
	}
	
	public static String getSoftKeyVersion(Context con) throws Exception
	{
		return DataManager.getPreferenceString(con, SHARE_PREFERENCES_NAME_SOFT_KEY_VERSION);
	}
	
	public static void setSoftKeyVersion(Context con, String softKeyVersion) throws Exception
	{
		DataManager.savePrefenceString(con, SHARE_PREFERENCES_NAME_SOFT_KEY_VERSION, softKeyVersion);
	}
	
	/**
	 * The count is read as the int that setSoftKeyNB stores and returned as a String.
	 */
	public static String getSoftKeyNB(Context con) throws Exception
	{
		return String.valueOf(DataManager.getPreferenceInt(con, SHARE_PREFERENCES_NAME_SOFT_KEY_NB));
	}

	public static void setSoftKeyNB(Context con, int softKeyNB) throws Exception
	{
		DataManager.savePrefenceInt(con, SHARE_PREFERENCES_NAME_SOFT_KEY_NB, softKeyNB);
	}
	
	public static int getSoftStrategy()
	{
		return SoftKey_Strategy;
	}
	
	public static void setSoftStrategy(int strategy)
	{
		SoftKey_Strategy = strategy;
	}
	
	public static String getSK1()
	{
		return Key_Cipher_SK1;
	}

	/**
	 * ICLoad.load accepts only a 16-character value here, so the default "" stops every load with
	 * 0x0001 until setSK2 runs.
	 */
	public static String getSK2()
	{
		return Key_Cipher_SK2;
	}

	public static void setSK1(String key)
	{
		Key_Cipher_SK1 = key;
	}

	public static void setSK2(String key)
	{
		Key_Cipher_SK2 = key;
	}
	
	/**
	 * Like SK1 and SK2, the OTA keys are plain static fields: they are not persisted and are
	 * shared by all callers in the process.
	 */
	public static void setOTAKey1(String key)
	{
		Key_Cipher_OTA_Key1 = key;
	}
	
	public static String getOTAKey1()
	{
		return Key_Cipher_OTA_Key1;
	}
	
	public static void setOTAKey2(String key)
	{
		Key_Cipher_OTA_Key2 = key;
	}
	
	public static String getOTAKey2()
	{
		return Key_Cipher_OTA_Key2;
	}
	
	public static void setOTAKey3(String key)
	{
		Key_Cipher_OTA_Key3 = key;
	}
	
	public static String getOTAKey3()
	{
		return Key_Cipher_OTA_Key3;
	}
	
	/**
	 * These are set when the class initialises, before any getter can run, so an unset key reads
	 * as "" rather than null.
	 */
	private static String Key_Cipher_SK1 = "";
	private static String Key_Cipher_SK2 = "";
	private static String Key_Cipher_OTA_Key1 = "";
	private static String Key_Cipher_OTA_Key2 = "";
	private static String Key_Cipher_OTA_Key3 = "";
}
