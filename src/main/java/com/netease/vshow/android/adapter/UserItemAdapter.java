/*
 * Drives the list of a user's owned items and also handles every network reply those rows trigger.
 * For each item, getView picks the button label, the mask and the click listener from its status
 * and category. Those small listener classes call back into requestItem or showUseDialog, or post
 * directly, always passing this adapter as the JsonArrayCallback. onSuccess tells the replies
 * apart by the exact request URL string: it either opens PropPurchaseActivity for a fetched item
 * or asks UserItemActivity to re-parse or reload its list.
 */
package com.netease.vshow.android.adapter;

import cz.msebera.android.httpclient.Header;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.PropPurchaseActivity;
import com.netease.vshow.android.activity.UserItemActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Prop;
import com.netease.vshow.android.entity.UserItem;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class UserItemAdapter extends BaseAdapter implements JsonArrayCallback {

	/**
	 * Stays null until setUserItems is called; getCount and getItem treat null as an empty list.
	 */
	private List<UserItem> userItems;

	/**
	 * Used for inflating, resources, toasts and starting activities; the reply branches refresh
	 * the list only when this is a UserItemActivity.
	 */
	final Context context;

	public UserItemAdapter(Context context) {
		this.context = context;
	}
	
	
	// 购买道具服饰
	final void requestItem(UserItem userItem) {
		// Items with exclusive 0, or item id 1 whatever their exclusive value, are fetched so the
		// reply can open the purchase screen; exclusive 1 with any other id only shows a privilege
		// toast, and other exclusive values do nothing.
		if(userItem.getExclusive()==0 || userItem.getItemId() == 1)
		{
			RequestParams params1 = new RequestParams();
			params1.put("token", LoginInfo.getNewToken());
			params1.put("timeStamp", LoginInfo.getTimestamp());
			params1.put("userId", LoginInfo.getUserId());
			params1.put("random", LoginInfo.getRandom());
			params1.put("itemId", userItem.getItemId());
			ApiClient.postArray("http://www.liveshow.example/spe-data/api/item/getItem.htm", params1, this);
		}
		else if(userItem.getExclusive() == 1)
		{
			String noticeText = context.getResources().getString(R.string.activity_mivilege_tip);
			Toast.makeText(context, noticeText, Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * Builds a new title-less confirmation dialog on each call: confirm posts the use request
	 * through ItemUseListener, and cancel only dismisses. Both listeners hold this same dialog so
	 * either one can close it.
	 */
	public void showUseDialog(final UserItem item) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An empty BitmapDrawable replaces the window's default background, so only the inflated
		// layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogContentView = mInflater.inflate(R.layout.user_item_dialog, null);
		TextView textView = (TextView) dialogContentView.findViewById(R.id.dialog_hint);
		textView.setText(R.string.user_items_dialog_use_item_hint);
		Button positiveButton = (Button) dialogContentView.findViewById(R.id.dialog_ok);
		positiveButton.setText(R.string.user_items_dialog_btn_text);
		positiveButton.setOnClickListener(new ItemUseListener(this, item, dialog));
		Button cancelButton = (Button) dialogContentView.findViewById(R.id.dialog_cancel);
		cancelButton.setText(R.string.btn_title_cancel);
		cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.setContentView(dialogContentView);
		// The size is set after setContentView: full width, with a fixed height taken from
		// resources.
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, context.getResources().getDimensionPixelSize(R.dimen.user_items_dialog_height));
		dialog.show();
	}

	@Override
	public void onFailure(String url, int paramInt, Header[] paramArrayOfHeader, Throwable paramThrowable, String paramString) {

	}

	/**
	 * Replies are told apart by comparing url with the exact strings the requests were posted
	 * with; an unmatched url is ignored. Every branch reads code first, and only 200 counts as
	 * success.
	 */
	@Override
	public void onSuccess(String url, int paramInt, Header[] paramArrayOfHeader, JSONObject paramJSONObject) {
		if ("http://www.liveshow.example/spe-data/api/item/getItem.htm".equals(url)) {
			try {
				int code = paramJSONObject.getInt("code");
				// On success the reply carries the wallet balance and an item object, which is
				// copied field by field into a Prop for PropPurchaseActivity.
				if (code == 200) {
					double balance = paramJSONObject.getDouble("balance");
					JSONObject propJson = paramJSONObject.getJSONObject("item");
					Prop prop = new Prop();
					prop.setCategory(propJson.getString("category"));
					prop.setAutoUse(propJson.getBoolean("autoUse"));
					// Optional text fields default to an empty string when they are missing or
					// JSON null.
					if (!propJson.isNull("brief")) {
						prop.setBrief(propJson.getString("brief"));
					} else {
						prop.setBrief("");
					}
					if (!propJson.isNull("createTime")) {
						prop.setCreateTime(propJson.getLong("createTime"));
					} else {
						// A missing creation time falls back to the current device time in
						// milliseconds.
						prop.setCreateTime(System.currentTimeMillis());
					}
					if (!propJson.isNull("description")) {
						prop.setDescription(propJson.getString("description"));
					} else {
						prop.setDescription("");
					}
					// The remaining fields are required: if any is missing, a JSONException is
					// thrown, it is logged and reported, and no screen opens.
					prop.setEquipId(propJson.getInt("equipId"));
					prop.setExclusive(propJson.getInt("exclusive"));
					prop.setImage(propJson.getString("image"));
					prop.setItemId(propJson.getInt("itemId"));
					prop.setName(propJson.getString("name"));
					prop.setPackType(propJson.getInt("packType"));
					prop.setPriceMonth(propJson.getDouble("priceMonth"));
					prop.setPriceYear(propJson.getDouble("priceYear"));
					prop.setStatus(propJson.getInt("status"));
					prop.setUseType(propJson.getInt("useType"));

					// The balance travels under the key UserBoCoin and the Prop under Prop, and
					// PropPurchaseActivity must read them with those keys.
					Intent intent = new Intent(context, PropPurchaseActivity.class);
					intent.putExtra("UserBoCoin", balance);
					intent.putExtra("Prop", prop);
					context.startActivity(intent);
				}
				else{
					String noticeText = context.getResources().getString(R.string.activity_item_unavailable);
					Toast.makeText(context, noticeText, Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
		else if ("http://www.liveshow.example/spe-data/api/item/useItem.htm".equals(url)){
			// On success the reply's userItems array is handed to the activity to rebuild the
			// list; any other code shows a use-error toast.
			try {
				int code = paramJSONObject.getInt("code");
				if (code == 200) {
					if(context!=null && context instanceof UserItemActivity){
						((UserItemActivity)context).parseUserItems(paramJSONObject.getJSONArray("userItems"));
					}
				}
				else{
					String noticeText = context.getResources().getString(R.string.activity_item_use_error);
					Toast.makeText(context, noticeText, Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
		else if ("https://www.liveshow.example/spe-data/api/item/rewardGift.htm".equals(url)){
			try {
				int code = paramJSONObject.getInt("code");
				if (code == 200) {
					String noticeText = context.getResources().getString(R.string.activity_item_get_gift);
					Toast.makeText(context, noticeText, Toast.LENGTH_LONG).show();
					// After a gift is claimed, the activity reloads the whole list from the server
					// instead of parsing this reply.
					if(context!=null && context instanceof UserItemActivity){
						((UserItemActivity)context).loadUserItems();
						
					}
					
				}
				else{
					// On a non-200 code the reply's own error text is shown; if the error field is
					// missing, a JSONException is thrown and no toast appears.
					String errString = paramJSONObject.getString("error");
					Toast.makeText(context, ""+errString, Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DATracker.getInstance().trackExceptionWithCallstack(e);
			}
		}
	}

	/**
	 * Keeps the caller's list and redraws; later changes to that list need another
	 * notifyDataSetChanged.
	 */
	public void setUserItems(List<UserItem> userItems) {
		this.userItems = userItems;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (userItems != null) {
			return userItems.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (userItems != null) {
			return userItems.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled, so each status branch first clears the row and button listeners, which a
	 * previous item may have left on the view.
	 */
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {

		UserItemViewHolder holder = null;
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.user_item_list_item, null);
			holder = new UserItemViewHolder(UserItemAdapter.this);
			holder.imageView = (ImageView) contentView.findViewById(R.id.prop_image);
			holder.actionButton = (Button) contentView.findViewById(R.id.btn_buy);
			holder.maskLayer = (FrameLayout) contentView.findViewById(R.id.mask_layer);
			holder.nameView = (TextView) contentView.findViewById(R.id.prop_name);
			holder.daysView = (TextView) contentView.findViewById(R.id.prop_status_days);
			holder.statusView = (TextView) contentView.findViewById(R.id.prop_status);
			contentView.setTag(holder);
		} else {
			holder = (UserItemViewHolder) contentView.getTag();
		}

		// getView only runs for positions below getCount, so userItems is set whenever this line
		// runs.
		final UserItem item = userItems.get(position);
		// A row with a blank image URL keeps whatever image the recycled view last showed.
		if (item.getImage() != null && !StringUtils.isBlank(item.getImage())) {
			ImageLoader.getInstance().displayImage(item.getImage(), holder.imageView);
		}
		holder.nameView.setText(item.getName());

		String daysTitleText = context.getResources().getString(R.string.propitem_remain_days);
		String daysUnitText = context.getResources().getString(R.string.visible_days_unit);
		// Builds HTML so that only the day count is red, for example a title, then a red 7, then
		// the unit. The permanent and expired branches later overwrite this text.
		String valueText = daysTitleText + "<font color='#FF0000'>" + item.getRemainDays() + "</font> " + daysUnitText;
		
		holder.daysView.setText(Html.fromHtml(valueText));
		
		// Status 0 means locked, 1 usable and -1 expired; other values leave the button, mask and
		// badge as the recycled view last had them.
		switch (item.getStatus()) {
		case 0: // 0:锁
			contentView.setOnClickListener(null);
			holder.actionButton.setOnClickListener(null);
			holder.imageView.setAlpha(255);
			holder.actionButton.setBackgroundColor(0xFFF54203);
			holder.actionButton.setClickable(true);
			holder.actionButton.setText(R.string.user_item_status_lock);
			holder.maskLayer.setVisibility(View.VISIBLE);
			holder.statusView.setBackgroundColor(0x99F12D94);
			holder.statusView.setText(R.string.user_item_status_name_lock);
			break;
		case 1: // 1:可用
			contentView.setOnClickListener(null);
			holder.actionButton.setOnClickListener(null);
			holder.imageView.setAlpha(255);
			
			// For car items, an equipped car shows the in-use badge, while a car that is not
			// equipped shows the locked badge and makes the whole row open the use dialog.
			// Permanent cars get a non-clickable permanent label that also replaces the days text;
			// other cars get renew, which requests the item.
			if ("car".equals(item.getCategory())) {
				if (item.isEquiped()) {
					holder.maskLayer.setVisibility(View.VISIBLE);
					holder.statusView.setText(R.string.user_item_status_use);
					holder.statusView.setBackgroundColor(0x99F12D94);
					if (item.isPermanent()) {
						holder.actionButton.setText(R.string.user_item_status_permanent);
						holder.actionButton.setClickable(false);
						holder.daysView.setText(R.string.user_item_status_permanent);
					} else {
						holder.actionButton.setText(R.string.user_item_status_renew);
						holder.actionButton.setClickable(true);
						holder.actionButton.setOnClickListener(new ItemRenewListener(this, item));
					}

				} else {
					holder.maskLayer.setVisibility(View.VISIBLE);
					holder.statusView.setBackgroundColor(0x99F12D94);
					holder.statusView.setText(R.string.user_item_status_name_lock);
					if (item.isPermanent()) {
						holder.actionButton.setText(R.string.user_item_status_permanent);
						holder.actionButton.setClickable(false);
						holder.daysView.setText(R.string.user_item_status_permanent);
					} else {
						holder.actionButton.setText(R.string.user_item_status_renew);
						holder.actionButton.setClickable(true);
						holder.actionButton.setOnClickListener(new ItemBuyListener(this, item));
					}

					contentView.setOnClickListener(new ItemDetailListener(this, item));
				}
			} else if("prop".equals(item.getCategory())) {
				holder.maskLayer.setVisibility(View.VISIBLE);
				holder.statusView.setBackgroundColor(0x99F12D94);
				holder.statusView.setText(R.string.user_item_status_use);
				// For prop items, gift type 0 offers a claim button, type 1 shows a non-clickable
				// timed-out label, and other types keep the previous label with no listener.
				if(item.getGetGiftType() == 0) {
					holder.actionButton.setText(R.string.user_item_get_gift);
					holder.actionButton.setClickable(true);
					holder.actionButton.setOnClickListener(new GiftRewardListener(this, item));
				}else if (item.getGetGiftType() == 1) {
					holder.actionButton.setText(R.string.user_item_status_time_out);
					holder.actionButton.setClickable(false);
				}
				
				
			}else if ("vip".equals(item.getCategory())){

				// VIP items always offer renew through VipBuyListener, which goes through
				// requestItem like the other purchases.
				holder.maskLayer.setVisibility(View.VISIBLE);
				holder.statusView.setText(R.string.user_item_status_use);
				holder.actionButton.setClickable(true);
				holder.actionButton.setText(R.string.user_item_status_renew);
				holder.statusView.setBackgroundColor(0x99F12D94);
				holder.actionButton.setOnClickListener(new VipBuyListener(this, item));
			}
			break;
		case -1: // -1:过期
			contentView.setOnClickListener(null);
			holder.actionButton.setOnClickListener(null);
			// Expired items dim the image to alpha 50 out of 255 and replace the days text with an
			// expired label; renew goes through requestItem.
			holder.imageView.setAlpha(50);
			holder.actionButton.setClickable(true);
			holder.actionButton.setText(R.string.user_item_status_renew);
			holder.maskLayer.setVisibility(View.VISIBLE);
			holder.statusView.setBackgroundColor(0x99666666);
			holder.statusView.setText(R.string.user_item_status_name_expire);
			holder.daysView.setText(R.string.user_item_status_expire);
			holder.actionButton.setOnClickListener(new ExpiredItemBuyListener(this, item));
			break;
		}

		return contentView;
	}

	

	

	
}
