/*
 * Groups the record objects read from one card and keeps a short list of File1E entries.
 * getRecord2702 creates its record on first use, while the other getters may return null;
 * getRecord also returns null before addRecord or setRecord is called.
 */
package com.draledor.card;

import java.util.ArrayList;
import java.util.List;

/***
 * Card struct
 */
public class CardStruct {
	protected Record2702 record2702;
	protected BusInfo bus;
	protected CustomInfo custom1;
	protected CustomInfo custom2;
	protected FavInfo fav;
    protected RendCar rend;
    protected StopCar stop;
    protected List<File1E> record;
    public Record2702 getRecord2702() {
        if(record2702==null)
            record2702=new Record2702();
        return record2702;
    }
    public void setRecord2702(Record2702 record2702) {
        this.record2702 = record2702;
    }
    public BusInfo getBus() {
        return bus;
    }
    public void setBus(BusInfo bus) {
        this.bus = bus;
    }
    public CustomInfo getCustom1() {
        return custom1;
    }
    public void setCustom1(CustomInfo custom1) {
        this.custom1 = custom1;
    }
    public CustomInfo getCustom2() {
        return custom2;
    }
    public void setCustom2(CustomInfo custom2) {
        this.custom2 = custom2;
    }
    public FavInfo getFav() {
        return fav;
    }
    public void setFav(FavInfo fav) {
        this.fav = fav;
    }
    public RendCar getRend() {
		return rend;
	}
	public void setRend(RendCar rend) {
		this.rend = rend;
	}
	public StopCar getStop() {
		return stop;
	}
	public void setStop(StopCar stop) {
		this.stop = stop;
	}
	public boolean addRecord(File1E newitem)
	{
        if(record ==null)
        	record =new ArrayList<File1E>();
       //只保留前两条记录，再追加新记录
        for(int i= record.size()-1;i>=2;i--)
        {
        	record.remove(i);
        }
        record.add(newitem);
        return true;
	}
    public List<File1E> getRecord() {
        return record;
    }
    public void setRecord(List<File1E> record) {
        this.record = record;
    }
	
}
