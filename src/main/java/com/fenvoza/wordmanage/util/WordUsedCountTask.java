package com.fenvoza.wordmanage.util;

import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.schedule.SystemTask;
import com.fenvoza.wordmanage.bl.TagWordBL;

/**
 * 统计标签和关键字的使用次数
 * 
 */
public class WordUsedCountTask extends SystemTask {
	/**
	 * 计划任务类名
	 */
	public static final String ID = "com.fenvoza.wordmanage.service.WordUsedCountTask";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Wordmanage.StaticTagwordSourcewordUseTimes}";
	}

	public void execute() {
		for (IContentType ct : ContentTypeService.getAllContentType()) {
			int total = TagWordBL.getTagContentTotal(ct.getExtendItemID());
			int pagesize = 1000;
			Mapx<String, Integer> mapxCount = new Mapx<String, Integer>();
			// Pages of 1000 rows: a total of 2500 reads pages 0, 1 and 2.
			for (int i = 0; i * pagesize < total; i++) {
				DataTable dt = TagWordBL.getContentData(ct.getExtendItemID(), pagesize, i);
				if (dt != null && dt.getRowCount() > 0) {
					for (int j = 0; j < dt.getRowCount(); j++) {
						// Column 1 holds the comma-separated tags, and column 2 holds the site ID.
						String tags = dt.getString(j, 1);
						for (String element : tags.split(",")) {
							// key: tag word + "_" + site ID
							String key = element + "_" + dt.getString(j, 2);
							if (mapxCount.containsKey(key)) {
								mapxCount.put(key, mapxCount.getInt(key) + 1);
							} else {
								mapxCount.put(key, 1);
							}
						}
					}

				}

			}
			Q tagQb = new Q(
					"update zctagword set UseCount = ? where TagWord=? and ContentType=? and SiteID=?");
			tagQb.setBatchMode(true);
			// Each key is split at its last "_" back into tag word and site ID for the WHERE clause,
			// one batch row a key. Tags not seen in any content are not in the batch, so their
			// UseCount is left unchanged.
			for (String key : mapxCount.keySet()) {
				int split = key.lastIndexOf("_");
				tagQb.add(mapxCount.getInt(key));
				tagQb.add(key.substring(0, split));
				tagQb.add(ct.getExtendItemID());
				tagQb.add(key.substring(split + 1));
				tagQb.addBatch();
			}
			tagQb.executeNoQuery();
		}
		// Source word counts are recomputed for all sites in one statement from the relation
		// table, once after every content type.
		Q sourceQb = new Q(
				"update zcsourceword s set s.UseCount=(select count(1) from zccontentsourcewordrela cs where cs.SourceWordID=s.ID)");
		sourceQb.executeInt();
	}

	public String getDefaultCronExpression() {
		// Runs daily at minute 0 of hour 4.
		return "0 4 * * *";
	}

	public static void main(String[] args) {
		new WordUsedCountTask().execute();

	}

}
