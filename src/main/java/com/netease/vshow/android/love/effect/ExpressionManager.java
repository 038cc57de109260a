/*
 * Builds the catalogue of chat expressions on init. Parallel name and text arrays are joined by
 * index into an entity for each expression whose drawable exists, into a text-to-name map, and
 * into fixed-size pages for display. A lazily created shared instance holds this state, so callers
 * use getInstance and then init with a Context before reading expressions, pages or descToName.
 */
package com.netease.vshow.android.love.effect;

import android.content.Context;

import com.netease.vshow.android.love.entity.LoveExpressionEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpressionManager {
	/**
	 * Parallel to emojiTexts and expressionNames: index i of each array refers to the same
	 * expression.
	 */
	public static String[] gifNames={
		"love_expre_laugh_gif","love_expre_liuhan_gif","love_expre_se_gif",
		"love_expre_tear_gif","love_expre_kiss_gif","love_expre_down_gif",
		"love_expre_silence_gif","love_expre_tongue_gif","love_expre_bye_gif",
		"love_expre_bs_gif","love_expre_grin_gif","love_expre_smile_gif",
		"love_expre_angry_gif","love_expre_hug_gif","love_expre_music_gif",
		"love_expre_light_gif","love_expre_saizi_gif","love_expre_stone_gif",
		"love_expre_one_gif","love_expre_ballot_gif"};
	public static String[] emojiTexts={
		"[大笑]","[流汗]","[色眯眯]",
		"[流泪]","[飞吻]","[沮丧]","[无言]",
		"[开心吐舌头]","[拜拜]","[鄙视]",
		"[恶魔坏笑]","[天使微笑]","[生气]",
		"[抱抱]","[听音乐]","[亮灯]","[骰子]",
		"[石头剪刀布]","[壹与菊花]","[抽签]"};
	private int pageSize = 15;
	
	/**
	 * Keyed by bracketed text such as "[大笑]"; filled for every name, even when no drawable is
	 * found.
	 */
	public HashMap<String, String> descToName=new HashMap<String, String>();
	public List<LoveExpressionEntity> expressions=new ArrayList<LoveExpressionEntity>();
	public List<List<LoveExpressionEntity>> pages=new ArrayList<List<LoveExpressionEntity>>();
	
	private static ExpressionManager instance;
	
	public static ExpressionManager getInstance() {
		if (instance == null) {
			instance = new ExpressionManager();
		}
		return instance;
	}
	
	/**
	 * Copies the range into a new list instead of returning the subList view, so each page is
	 * independent of expressions; index 1 with 20 entries gives start 15 and end clamped from 30
	 * to 20.
	 */
	private List<LoveExpressionEntity> getPage(int index){
		int start=index*pageSize;
		int end=start+pageSize;
		int finalEnd=end>expressions.size()?expressions.size():end;
		List<LoveExpressionEntity> list_sub=new ArrayList<LoveExpressionEntity>();
		list_sub.addAll(expressions.subList(start, finalEnd));
		return list_sub;
	}
	
	public String[] expressionNames={
			"love_expre_laugh","love_expre_liuhan","love_expre_se",
			"love_expre_tear","love_expre_kiss","love_expre_down","love_expre_silence",
			"love_expre_tongue","love_expre_bye","love_expre_bs",
			"love_expre_grin","love_expre_smile","love_expre_angry",
			"love_expre_hug","love_expre_music","love_expre_light",
			"love_expre_saizi","love_expre_stone","love_expre_one","love_expre_ballot"};
	
	private void loadExpressions(Context context) {
		try{
			for(int i=0;i<expressionNames.length;i++){
				
				descToName.put(emojiTexts[i], expressionNames[i]);
				// getIdentifier returns 0 when the package has no drawable of that name, and such
				// an expression gets no entity.
				int imageId=context.getResources().getIdentifier(expressionNames[i], "drawable", context.getPackageName());
				if(imageId!=0){
					LoveExpressionEntity entity=new LoveExpressionEntity();
					entity.setDrawableId(imageId);
					entity.setDescribtion(emojiTexts[i]);
					entity.setDescribtionNoSignal(emojiTexts[i].replace("[", "").replace("]", ""));
					entity.setExpressionName(expressionNames[i]);
					expressions.add(entity);
				}
			}
			//at most pageSize expressions per page
			int pageCount=(int) (expressions.size()*1.0f/pageSize+1);
			if(pageCount == 0){
				pageCount += 1;
			}
			// With 20 entries, 20/15 + 1 = 2.33 truncates to 2 pages; with no entries it is 1,
			// giving a single empty page.
			for(int i = 0;i < pageCount;i++){
				List<LoveExpressionEntity> pageData=getPage(i);
				pages.add(pageData);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The lists and map are not cleared, so each call appends another full set of entries and
	 * pages.
	 */
	public void init(Context context) {
		loadExpressions(context);
	}
	
}
