/*
 * Draws random digits 0 to 9, keeping only new ones, until ten are listed. main prints them, and
 * toArray sorts the array descending, then ascending in place, printing after each sort.
 */
package com.torsazo.icoverairload.util;

import java.util.ArrayList;
import java.util.List;

public class ToArrayRandom {
	
	/**
	 * One digit is drawn per call and added unless check finds it, then the call recurses until
	 * the size is 10. A null argument starts an empty list.
	 */
	public List<Integer> get(List<Integer> list)
	{
		if (list == null)
		{
			list = new ArrayList<Integer>();
		}

		if (list.size() < 10)
		{
			int temp = (int) (Math.random() * 10);

			if (!check(list, temp))
			{
				list.add(temp);
			}

			get(list);
		}

		return list;
	}
	
	public boolean check(List<Integer> list, int temp)
	{
		boolean flag = false;

		for (int i = 0; i < list.size(); i++)
		{
			if (temp == list.get(i))
			{
				flag = true;

				break;
			}
		}

		return flag;
	}

	public static void toArray(int[] a)
	{

		// Swapping when the left value is smaller moves larger values forward, so this pass leaves
		// the array in descending order.
		for (int i = 0; i < a.length; i++)
		{
			for (int j = 0; j < a.length - i - 1; j++)
			{
				if (a[j] < a[j + 1])
				{
					int temp = a[j];
					a[j] = a[j + 1];
					a[j + 1] = temp;
				}
			}
		}
		
		System.out.print("\ufffd\ufffd\ufffd\ufffd\u00f5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05a3\ufffd");

		for (int i = 0; i < a.length; i++)
		{
			System.out.print(a[i]);
			System.out.print("  ");
		}

		// The reverse comparison re-sorts the same array ascending, and the caller's array is left
		// in that state.
		for (int i = 0; i < a.length; i++)
		{
			for (int j = 0; j < a.length - i - 1; j++)
			{
				if (a[j] > a[j + 1])
				{
					int temp = a[j];
					a[j] = a[j + 1];
					a[j + 1] = temp;
				}
			}
		}

		System.out.println();

		System.out.print("\ufffd\ufffd\ufffd\ufffd\u00f5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05a3\ufffd");
		for (int i = 0; i < a.length; i++)
		{
			System.out.print(a[i]);
			System.out.print("  ");
		}
	}

	public static void main(String[] args)
	{
		ToArrayRandom test = new ToArrayRandom();
		List<Integer> list = null;

		list = test.get(list);

		int[] array = new int[list.size()];

		for (int i = 0; i < list.size(); i++)
		{
			array[i] = list.get(i);
			System.out.print(array[i]);
			System.out.print("  ");
		}

		System.out.println();
		toArray(array);
	}
}
