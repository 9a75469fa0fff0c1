/*
 * Defines the fixed code type "BadWordLevel" with three items, codes "1", "2" and "3", each
 * labelled by a localisation key. Static helpers test a value against one of those codes or return
 * it. Each equals check is called on the constant, so a null value yields false.
 */
package com.fenvoza.wordmanage.code;

import com.fenvoza.platform.FixedCodeType;

public class BadWordLevelTypeCode extends FixedCodeType {
	public static final String ID="BadWordLevel";
	public static final String LEVEL_1="1";//正常
	public static final String LEVEL_2="2";//较强
	public static final String LEVEL_3="3";//最强

	public BadWordLevelTypeCode(){
		super("BadWordLevel","@{Wordmanage.BadWordLevelTypeCode.Name}",false,false);
		addFixedItem(LEVEL_1,"@{Wordmanage.BadWordLevelTypeCodeNormal}",null);
		addFixedItem(LEVEL_2,"@{Wordmanage.BadWordLevelType.MoreSensitive}",null);
		addFixedItem(LEVEL_3,"@{Wordmanage.BadWordLevelTypeCode.MostSensitive}",null);
	}

	public static boolean isLevel1(String value){
		return LEVEL_1.equals(value);
	}

	public static boolean isLevel2(String value){
		return LEVEL_2.equals(value);
	}

	public static boolean isLevel3(String value){
		return LEVEL_3.equals(value);
	}

	public static String getLevel1Code(){
		return LEVEL_1;
	}

	public static String getLevel2Code(){
		return LEVEL_2;
	}

	public static String getLevel3Code(){
		return LEVEL_3;
	}
}
