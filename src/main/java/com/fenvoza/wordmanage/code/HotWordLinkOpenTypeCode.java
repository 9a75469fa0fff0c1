/*
 * Defines the fixed code type "HotWordLinkOpenType", whose two codes are the link target values
 * "_blank" and "_self". Static helpers test a value against either code or return it, and a null
 * value tests false for both.
 */
package com.fenvoza.wordmanage.code;

import com.fenvoza.platform.FixedCodeType;

public class HotWordLinkOpenTypeCode extends FixedCodeType {
	public static final String BLANK="_blank";
	public static final String SELF="_self";
	
	public HotWordLinkOpenTypeCode(){
		super("HotWordLinkOpenType","@{Wordmanage.HotWordLinkOpenTypeCodeName}",false,false);
		addFixedItem(BLANK,"@{Wordmanage.HotWordLinkOpenTypeCode}",null);
		addFixedItem(SELF,"@{Wordmanage.HotWordLiknOpenTypeCode.Self}",null);
	}
	
	public static boolean isBlank(String value){
		return BLANK.equals(value);
	}
	
	public static boolean isSelf(String value){
		return SELF.equals(value);
	}

	public static String getBlankCode(){
		return BLANK;
	}
	
	public static String getSelfCode(){
		return SELF;
	}
}
