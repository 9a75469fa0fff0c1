/*
 * Declares a catalog extension property with ID "HotWordCatagory", whose value is read per catalog
 * through CatalogUtil. A value passes validation only when it is non-empty. There is no default
 * value and no content type, and the use type is fixed at 3.
 */
package com.fenvoza.wordmanage.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.utility.ObjectUtil;

public class HotWordCatagory extends AbstractProperty {
    public static final String ID = "HotWordCatagory";

    public String getExtendItemID() {
    	return ID;
    }
    public String getExtendItemName() {
	   return "@{Wordmanage.HotWordCatagory}";
    }

    /**
	 * 获取此热词的分类
	 */
	public static String getValue(long catalogid ){
		// Reads the property stored under this class's ID for the given catalog and returns it
		// with no further checks.
		String value = CatalogUtil.getProperty(catalogid, ID, true);
		return value;
	}
	
	/* (non-Javadoc)
	 * @see com.fenvoza.contentcore.property.AbstractProperty#validate(java.lang.String)
	 */
	public boolean validate(String value) {
		return ObjectUtil.notEmpty(value);
	}

	/* (non-Javadoc)
	 * @see com.fenvoza.contentcore.property.AbstractProperty#defaultValue()
	 */
	public String defaultValue() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.fenvoza.contentcore.property.AbstractProperty#getContentType()
	 */
	public String getContentType() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.fenvoza.contentcore.property.AbstractProperty#getUseType()
	 */
	public int getUseType() {
		return 3;
	}
}
