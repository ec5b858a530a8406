/*
 * Reads and writes one block of a MIFARE Classic tag after authenticating its sector with the
 * default key A. Subclasses supply the data: readBlock hands the bytes it reads to init, and
 * writeBlock writes whatever getByte returns. The connection is held in mfc and opened on demand
 * by initNfc; readBlock closes it when it succeeds, while writeBlock leaves it open.
 */
package com.dalsanex.buscard.nfc;

import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.util.Log;

import com.dalsanex.buscard.utlis.Converter;

import java.io.IOException;

public class BlockSector {

	private int sector = 0;
	private int block = 0;
	private byte[] key = null;
	MifareClassic mfc;

	public BlockSector(int sector, int block) {
		this.sector = sector;
		this.block = block;
	}

	public BlockSector() {
	}

	/**
	 * Gets the MIFARE Classic view of the tag and connects; returns false when the tag lacks that
	 * technology or connect fails.
	 */
	protected boolean initNfc(Tag tag) {
		mfc = MifareClassic.get(tag);
		if (mfc == null)
			return false;

		try {
			mfc.connect();// 方法定义于TagTechnology接口
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	protected boolean isConnect() {
		if (mfc == null)
			return false;
		return mfc.isConnected();
	}

	protected byte[] getKey() {
		return key;

	}

	public boolean readBlock(int sec, int blo, Tag tag) {

		// An instance that is already connected skips initNfc, so the tag argument is used only
		// when no connection is open.
		if (!isConnect()) {
            	if (!initNfc(tag)) return false;
        }

		int bIndex;
		int bCount;
		byte[] readdata = null;

		MifareClassCard card;
		try{
			int secCount = mfc.getSectorCount();//获取扇区数
			System.out.println("secCount:"+secCount);
			card = new MifareClassCard(secCount);
			MifareSector mfs = new MifareSector();
		}catch (Exception e){
			e.printStackTrace();
			return  false;
		}


			Log.i("success", "连接成功");
		MifareSector mSector = new MifareSector();
			mSector.sectorIndex =  sec;
			Log.i("info", "sector index : " + sec);
			/* 认证密钥 */
			try {
				// This is an assignment, not a comparison: the authentication result is stored in
				// mSector.authorized and tested at once. Only sector sec is authenticated, so blo
				// must be an absolute block index that lies inside that sector.
				if (mSector.authorized = mfc.authenticateSectorWithKeyA(
						sec, MifareClassic.KEY_DEFAULT)){

					bCount = mfc.getBlockCountInSector(sec);
					// Capped at 4, so the 16-block sectors of larger cards report 4.
					bCount = (bCount > 4) ? 4 : bCount;
					bIndex = mfc.sectorToBlock(sec);
					System.out.println("bcount"+bCount);
					System.out.println("bIndex"+bIndex);
					readdata = mfc.readBlock(blo);

					System.out.println("data:" + Converter.getHexString(readdata,readdata.length));
					if (readdata == null) return false;
					// The subclass parses the block here; its return value is ignored, so true
					// means only that the read itself worked.
					init(readdata);
					mfc.close();
					return true;
				} else { // Authentication failed - Handle it
					Log.i("false", "秘钥错误");
					return false;
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		return false;
	}
	/**
	 * Uses the sector and block given to the constructor or the setters.
	 */
	public boolean readBlock(Tag tag) {

			return readBlock(sector, block,tag);
	}

	public boolean writeBlock() {

		return false;

	}

	public boolean writeBlock(int sec, int blo, Tag tag) {
		if (!isConnect()) {
			if (!initNfc(tag)) return false;
		}
		int bIndex;
		int bCount;
		byte[] readdata = null;

		MifareClassCard card;
		try{
			int secCount = mfc.getSectorCount();//获取扇区数
			System.out.println("secCount:"+secCount);
			card = new MifareClassCard(secCount);
			MifareSector mfs = new MifareSector();
		}catch (Exception e){
			e.printStackTrace();
			return  false;
		}


		Log.i("success", "连接成功");
		MifareSector mSector = new MifareSector();


		mSector.sectorIndex =  sec;
		Log.i("info", "sector index : " + sec);
		try {//认证密钥
			if (mSector.authorized = mfc.authenticateSectorWithKeyA(
					sec, MifareClassic.KEY_DEFAULT)){

				bCount = mfc.getBlockCountInSector(sec);
				bCount = (bCount > 4) ? 4 : bCount;
				bIndex = mfc.sectorToBlock(sec);
				readdata = mfc.readBlock(blo);

				System.out.println("data:" + Converter.getHexString(readdata,readdata.length));
				// getByte supplies the 16 bytes to write; the base version returns null, so only
				// subclasses that override it can write.
				mfc.writeBlock(blo,getByte());

				if (readdata == null) return false;


				return true;
			} else { // Authentication failed - Handle it
				Log.i("false", "秘钥错误");
				return false;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}


	public byte[] getByte(){
		return null;
	}

	/**
	 * Hooks for subclasses; the base versions do nothing and return false.
	 */
	public boolean init(byte[] bytes){
		return false;
	}
	public boolean init(String str){
		return false;
	}

	public int getSector() {

		return sector;
	}

	public void setSector(int sector) {

		this.sector = sector;
	}

	public int getBlock() {

		return block;
	}

	public void setBlock(int block) {

		this.block = block;
	}
}
