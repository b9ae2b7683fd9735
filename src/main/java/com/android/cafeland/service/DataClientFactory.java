/*
 * Holds fixed lookup tables of id and label pairs for video types, legal status, price ranges,
 * house types and listing types. The private constructor builds every table once, and callers
 * reach them through the single shared instance from getInstance. Each init method assigns a new
 * ArrayList to its own field, so the order of the init calls in the constructor does not matter.
 * The getters hand out the stored list itself, so a caller that adds or removes entries changes
 * what every later caller sees. The setters swap a whole table for every user of the instance.
 */
package com.android.cafeland.service;

import com.android.cafeland.model.HouseNewsType;
import com.android.cafeland.model.HouseType;
import com.android.cafeland.model.Legal;
import com.android.cafeland.model.Prices;
import com.android.cafeland.model.VideoType;

import java.util.ArrayList;
import java.util.List;

public class DataClientFactory {

	/**
	 * Created on the first getInstance call and kept for the life of the class.
	 */
	private static DataClientFactory instance = null;
	private List<Legal> legals;
	private List<Prices> prices;
	private List<HouseType> houseTypes;
	private List<HouseNewsType> houseNewstypes;
	private List<VideoType> videoTypes;
	
	/**
	 * Returns the same object on every call after the first, so the tables are built only once.
	 */
	public static DataClientFactory getInstance() {
		if (instance == null) {
			instance = new DataClientFactory();
		}
		return instance;
	}

	private DataClientFactory() {
		initVideoType();
		initLegal();
		initPrice();
		initHouseType();
		initHouseNewsType();
	}
	
	/**
	 * Ids here are not sequential (4, 7, 5, 24), so callers must find a type by its id, not by its
	 * position in the list.
	 */
	private void initVideoType() {
		videoTypes=new ArrayList<VideoType>();
	    VideoType videoTypeKB=new VideoType(4,"Thị Trường");
	    videoTypes.add(videoTypeKB);
	    VideoType videoTypeDA=new VideoType(7,"Dự Án");
	    videoTypes.add(videoTypeDA);
	    VideoType videoTypeTT=new VideoType(5,"Khám Phá");
	    videoTypes.add(videoTypeTT);
	    VideoType videoTypeDN=new VideoType(24,"Doanh Nhân");
	    videoTypes.add(videoTypeDN);
	}
	
	private void initLegal() {
		legals = new ArrayList<Legal>();
		Legal lg1 = new Legal(1, "Sổ hồng");
		legals.add(lg1);
		Legal lg2 = new Legal(2, "Giấy đỏ");
		legals.add(lg2);
		Legal lg3 = new Legal(3, "Giấy tay");
		legals.add(lg3);
		Legal lg4 = new Legal(4, "Đang hợp thức hóa");
		legals.add(lg4);
		Legal lg5 = new Legal(5, "Giấy tờ hợp lệ");
		legals.add(lg5);
		Legal lg6 = new Legal(6, "Chủ quyền tư nhân");
		legals.add(lg6);
		Legal lg7 = new Legal(7, "Hợp đồng");
		legals.add(lg7);
		Legal lg8 = new Legal(8, "Không xác định");
		legals.add(lg8);
	}

	/**
	 * Each key is a lower and upper bound in the form lower~upper; for example, the first key
	 * covers 0 to 5000000. Several bounds, such as 3000000000, exceed the int maximum of
	 * 2147483647, so code that splits these keys must parse them as long.
	 */
	private void initPrice() {
		prices = new ArrayList<Prices>();
		Prices price1 = new Prices("0~5000000", "Dưới 5 triệu");
		prices.add(price1);
		Prices price2 = new Prices("5000000~20000000", "5 triệu - 20 triệu");
		prices.add(price2);
		Prices price3 = new Prices("20000000~100000000", "20 triệu - 100 triệu");
		prices.add(price3);
		Prices price4 = new Prices("100000000~500000000", "100 triệu - 500 triệu");
		prices.add(price4);
		Prices price5 = new Prices("500000000~1200000000", "500 triệu - 1,2 tỷ");
		prices.add(price5);
		Prices price6 = new Prices("1200000000~2000000000", "1,2 tỷ - 2 tỷ");
		prices.add(price6);
		Prices price7 = new Prices("2000000000~3000000000", "2 tỷ - 3 tỷ");
		prices.add(price7);
		Prices price8 = new Prices("3000000000~5000000000", "3 tỷ - 5 tỷ");
		prices.add(price8);
		// This last key has 0 as its upper bound, unlike every earlier key, where the upper bound
		// is the larger number.
		Prices price9 = new Prices("5000000000~0", "Trên 5 tỷ");
		prices.add(price9);
	}

	/**
	 * Ids run from 1 to 16 in list order, so index i holds id i+1 here; the video table does not
	 * follow this rule.
	 */
	private void initHouseType() {
		houseTypes = new ArrayList<HouseType>();
		HouseType ht1 = new HouseType(1, "Nhà phố");
		houseTypes.add(ht1);
		HouseType ht2 = new HouseType(2, "Nhà tạm");
		houseTypes.add(ht2);
		HouseType ht3 = new HouseType(3, "Villa-Biệt thự");
		houseTypes.add(ht3);
		HouseType ht4 = new HouseType(4, "Căn hộ cao cấp");
		houseTypes.add(ht4);
		HouseType ht5 = new HouseType(5, "Căn hộ chung cư");
		houseTypes.add(ht5);
		HouseType ht6 = new HouseType(6, "Văn phòng");
		houseTypes.add(ht6);
		HouseType ht7 = new HouseType(7, "Đất cho sản xuất");
		houseTypes.add(ht7);
		HouseType ht8 = new HouseType(8, "Đất dự án-Quy hoạch");
		houseTypes.add(ht8);
		HouseType ht9 = new HouseType(9, "Đất lâm nghiệp");
		houseTypes.add(ht9);
		HouseType ht10 = new HouseType(10, "Đất nông nghiệp");
		houseTypes.add(ht10);
		HouseType ht11 = new HouseType(11, "Đất ở-Đất thổ cư");
		houseTypes.add(ht11);
		HouseType ht12 = new HouseType(12, "Mặt bằng");
		houseTypes.add(ht12);
		HouseType ht13 = new HouseType(13, "Nhà hàng-Khách sạn");
		houseTypes.add(ht13);
		HouseType ht14 = new HouseType(14, "Nhà Kho - Xưởng");
		houseTypes.add(ht14);
		HouseType ht15 = new HouseType(15, "Phòng trọ");
		houseTypes.add(ht15);
		HouseType ht16 = new HouseType(16, "Cửa hàng");
		houseTypes.add(ht16);
	}

	/**
	 * Three entries with ids 1 to 3, in list order.
	 */
	private void initHouseNewsType() {
		houseNewstypes = new ArrayList<HouseNewsType>();
		HouseNewsType nt1 = new HouseNewsType(1, "Nhà bán");
		houseNewstypes.add(nt1);
		HouseNewsType nt2 = new HouseNewsType(2, "Đất bán");
		houseNewstypes.add(nt2);
		HouseNewsType nt3 = new HouseNewsType(3, "Cho thuê");
		houseNewstypes.add(nt3);
	}

	public List<VideoType> getVideoTypes() {
		return videoTypes;
	}

	/**
	 * Replaces the table for every holder of the shared instance; passing null makes getVideoTypes
	 * return null afterwards.
	 */
	public void setVideoTypes(List<VideoType> videoTypes) {
		this.videoTypes = videoTypes;
	}

	public List<Legal> getLegals() {
		return legals;
	}

	public void setLegals(List<Legal> legals) {
		this.legals = legals;
	}

	public List<Prices> getPrices() {
		return prices;
	}

	public void setPrices(List<Prices> prices) {
		this.prices = prices;
	}

	public List<HouseType> getHouseTypes() {
		return houseTypes;
	}

	public void setHouseTypes(List<HouseType> houseTypes) {
		this.houseTypes = houseTypes;
	}

	public List<HouseNewsType> getHouseNewstypes() {
		return houseNewstypes;
	}

	public void setHouseNewstypes(List<HouseNewsType> houseNewstypes) {
		this.houseNewstypes = houseNewstypes;
	}
}
