/*
 * Edits a MineUserInfo passed in the "user" extra. Each row opens a sub-editor with
 * startActivityForResult. onActivityResult copies the returned value into userInfo and sets the
 * editedFields bit equal to the request code: 1 nick, 2 birthday, 3 location, 4 avatar, 5 intro.
 * refreshViews then redraws the rows. Saving posts the whole userInfo, and on status 1 returns it
 * together with the edited bits as the result.
 */
package com.netease.vshow.android.laixiu.activity;

import android.widget.Toast;
import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.entity.MineUserInfo;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.view.CircleImageView;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Date;

public class MineEditActivity extends AbstractMineEditActivity implements View.OnClickListener {

	/**
	 * Must be non-null before onStart, because refreshViews reads it without a null check.
	 */
	MineUserInfo userInfo;
	/**
	 * Bit index equals the sub-editor request code, e.g. bit 3 means the location changed; the
	 * bits are returned as "editBitSet".
	 */
	private BitSet editedFields;

	private CircleImageView avatarView;


	private TextView nickText;

	private RadioButton maleButton;

	private RadioButton femaleButton;

	private TextView introText;

	private TextView locationText;

    private TextView birthText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.mine_activity);
		loadIntentData();
		bindViews();
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		userInfo = (MineUserInfo) intent.getSerializableExtra("user");
		editedFields = new BitSet();
	}

	private void bindViews() {
		nickText = (TextView) findViewById(R.id.mine_edit_nick);
		locationText = (TextView) findViewById(R.id.mine_edit_location);
        birthText = (TextView) findViewById(R.id.mine_edit_birth);
		introText = (TextView) findViewById(R.id.mine_edit_intro);
		avatarView = (CircleImageView) findViewById(R.id.mine_edit_avatar);
		maleButton = (RadioButton) findViewById(R.id.mine_edit_male);
		femaleButton = (RadioButton) findViewById(R.id.mine_edit_female);
		maleButton.setOnCheckedChangeListener(new MaleCheckListener(this));
		femaleButton.setOnCheckedChangeListener(new FemaleCheckListener(this));
		findViewById(R.id.mine_edit_avatar_section).setOnClickListener(this);
		findViewById(R.id.mine_edit_nick_section).setOnClickListener(this);
        findViewById(R.id.mine_edit_birth_section).setOnClickListener(this);
        findViewById(R.id.mine_edit_location_section).setOnClickListener(this);
        findViewById(R.id.mine_edit_intro_section).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Redraws each time the screen becomes visible, including on return from a sub-editor.
		refreshViews();
	}

	private void refreshViews() {
		nickText.setText(userInfo.getNick());
		if (userInfo.getIntro() != null && userInfo.getIntro().length() != 0) {
			introText.setText(userInfo.getIntro());
		} else {
			introText.setText(R.string.mine_edit_intro_tips);
		}


		// Sex 1 checks male; any other value, including 0, checks female.
		if (userInfo.getSex() == 1) {
			maleButton.setChecked(true);
		} else {
			femaleButton.setChecked(true);
		}

		String province = userInfo.getProvince();
		String city = userInfo.getCity();
		locationText.setText(province + " " + city);

		// Birthday is epoch milliseconds formatted in the default time zone, so a value of 0 shows
		// 1970-01-01 east of UTC but 1969-12-31 west of it.
		Date date = new Date(userInfo.getBirthday());
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		birthText.setText(fmt.format(date));

		ImageLoader.getInstance().displayImage(ImageUrlUtils.getThumbnailUrl(userInfo.getAvatar(), 100, 100, 0), avatarView);
	}

	@Override
	public int getTitleResId() {
		return R.string.mine_edit_title;
	}

	@Override
	public void onTitleBarAction() {
        requestSave();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.mine_edit_avatar_section:
                openAvatarEdit();
                break;

            case R.id.mine_edit_nick_section:
                openNameEdit();
                break;

            case R.id.mine_edit_birth_section:
                openBirthEdit();
                break;

            case R.id.mine_edit_location_section:
                openLocationEdit();
                break;

            case R.id.mine_edit_intro_section:
                openIntroEdit();
                break;
		}
	}

	private void openAvatarEdit() {
        Intent intent = new Intent();
        intent.setClass(this, LiveEditCoverActivity.class);
        // The crop activity is named by class name, and Boolean.TRUE goes under
        // extra_serializable_data. The result's "avatar" URL is read back under request code 4.
        intent.putExtra("is_directed_capture", false);
        intent.putExtra("edit_cover_crop_activity",
            MineAvatarCropActivity.class.getName());
        intent.putExtra("extra_serializable_data", Boolean.TRUE);
        startActivityForResult(intent,
            4);
	}

    protected void openIntroEdit() {
        // Reuses this activity's own intent, so its "user" extra goes along, and extras put here
        // stay on it for later launches.
        Intent intent = getIntent();
        intent.putExtra("intro", userInfo.getIntro());
        intent.setClass(this, MineEditIntroActivity.class);
        startActivityForResult(intent, 5);
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
    }

    protected void openLocationEdit() {
        Intent intent = getIntent();
        String province = userInfo.getProvince();
        String city = userInfo.getCity();
        String area = userInfo.getArea();
        // Location goes out as three id strings, and case 3 reads the same three keys back.
        intent.putExtra("provinceId", province);
        intent.putExtra("cityId", city);
        intent.putExtra("areaId", area);
        intent.setClass(this, MineEditLocationActivity.class);
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
    }

    protected void openNameEdit() {
        Intent intent = getIntent();
        intent.putExtra("nick", userInfo.getNick());
        // The user id goes along with the current nick.
        intent.putExtra("userId", userInfo.getUserId());
        intent.setClass(this, MineEditNameActivity.class);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
    }

    protected void openBirthEdit() {
        Intent intent = getIntent();
        intent.putExtra("birthday", userInfo.getBirthday());
        intent.setClass(this, MineEditBirthActivity.class);
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
    }


    protected void requestSave() {
        // The whole userInfo is sent, not only the fields marked in editedFields.
        ApiRequest.updateInfo(this, userInfo, new MineEditInfoCallback(this));
    }

    final void onSaveResult(String responseBody, int statusCode, Header[] headers, JSONObject resp) {
        try {
            int code = resp.getInt("status");
            // Only status 1 closes the screen with RESULT_OK. Other statuses show the server msg
            // and keep the user on this screen. Parse errors show a toast and log.
            if (code == 1) {
                CustomToast.makeText(MineEditActivity.this, "更新资料成功", Toast.LENGTH_SHORT).show();
                Intent data = new Intent();
                data.putExtra("user", userInfo);
                // BitSet is Serializable, so it travels as a serializable extra.
                data.putExtra("editBitSet", editedFields);
                setResult(RESULT_OK, data);
                finish();
            } else {
                CustomToast.makeText(MineEditActivity.this, resp.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            CustomToast.makeText(getApplicationContext(), R.string.data_parse_error, Toast.LENGTH_LONG).show();
            Logger.logThrowable(e);
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result skips every case, but refreshViews below still runs.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case 4:
                try {
                    // Each case runs in its own try, so a null data intent is logged and that
                    // field's bit stays clear.
                    userInfo.setAvatar(data.getStringExtra("avatar"));
                    // Clearing first stops the old avatar from showing while the new thumbnail
                    // loads.
                    avatarView.setImageDrawable(null);
                    ImageLoader.getInstance().displayImage(
                        ImageUrlUtils.getThumbnailUrl(userInfo.getAvatar(), 100, 100, 0), avatarView);
                    editedFields.set(4);
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
                break;
			case 1:
                try {
                    String nick = data.getStringExtra("nick");
                    userInfo.setNick(nick);
                    editedFields.set(1);
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
                break;
			case 2:
                try {
                    // A missing extra yields 0, which is epoch time.
                    long millis = data.getLongExtra("birthday", 0);
                    userInfo.setBirthday(millis);
                    editedFields.set(2);
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
                break;
			case 3:
                try {
                    userInfo.setProvince(data.getStringExtra("provinceId"));
                    userInfo.setCity(data.getStringExtra("cityId"));
                    userInfo.setArea(data.getStringExtra("areaId"));
                    editedFields.set(3);
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
                break;
			case 5:
                try {
                    String intro = data.getStringExtra("intro");
                    userInfo.setIntro(intro);
                    editedFields.set(5);
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
                break;
			}
		refreshViews();
	}



}
