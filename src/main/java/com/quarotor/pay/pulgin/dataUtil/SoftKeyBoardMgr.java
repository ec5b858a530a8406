/*
 * Translates PIN digits between the keypad's shuffled layout and the fixed sequence 1234567890,
 * using the mapping string in randomYz. setRandomYz must run first, since both conversions read
 * the first ten characters of that string.
 */
package com.quarotor.pay.pulgin.dataUtil;

/**
 * 提供给密码键盘使用的工具类
 *
 */
public class SoftKeyBoardMgr
{
	// 普通密码与随机密码的映射关系
	private static String randomYz = "";

	/***
	 * 将正常密码转换为随机密码
	 * 
	 * @param pinInput
	 *            原密码
	 * @return 随机密码
	 */
	public static String normal2Random(String pinInput)
	{
		String result = "";

		for (int i = 0; i < pinInput.length(); i++)
		{
			String c = pinInput.substring(i, i + 1);
			// 对于原密码中的每个字符，在映射表中查找其位置
			for (int j = 0; j < 10; j++)
			{
				// Position j in randomYz maps to the j-th digit of 1234567890. With randomYz
				// "5820417369", the input "58" gives "12". Characters missing from the mapping are
				// dropped.
				if (randomYz.substring(j, j + 1).equals(c))
				{
					// 取出随机密码
					result += "1234567890".substring(j, j + 1);
				}
			}
		}

		return result;
	}
	
	/**
	 * 随机密码转换为正常密码
	 * 
	 * @param pinInput
	 *            随机密码
	 * @return 最终密码
	 */
	public static String random2Normal(String pinInput)
	{
		String result = "";

		for (int i = 0; i < pinInput.length(); i++)
		{
			String c = pinInput.substring(i, i + 1);

			// 对于密码中的每个字符，在数字序列中查找其位置
			for (int j = 0; j < 10; j++)
			{
				// This reverses normal2Random: the digit's position picks the randomYz character,
				// so "12" gives back "58" under the same mapping.
				if ("1234567890".substring(j, j + 1).equals(c))
				{
					// 取出对应的原密码字符
					result += randomYz.substring(j, j + 1);
				}
			}
		}

		return result;
	}

	public static String getRandomYz()
	{
		return randomYz;
	}

	public static void setRandomYz(String randomYz)
	{
		SoftKeyBoardMgr.randomYz = randomYz;
	}

}
