/*
 * Shows the clause text bundled in the app assets in a title-less dialog fragment with one close
 * button. Creating the view inflates the layout, binds the views, then reads the asset line by
 * line into the text view; the close button dismisses the dialog.
 */
package com.netease.vshow.android.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ClauseDialog extends DialogFragment implements OnClickListener {
	
	private View rootView;
	private Button closeButton;
	private TextView clauseText;
	private Activity activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// initViews and loadClauseText both use rootView, so inflation has to come first.
		rootView = inflater.inflate(2130903741, null, false);
		initViews();
		loadClauseText();
		return rootView;
	}

	private void initViews(){
		closeButton =(Button) rootView.findViewById(R.id.btn_close_clause_close);
		clauseText = (TextView) rootView.findViewById(R.id.text_clause_text);
		
		closeButton.setOnClickListener(this);
	}
	
	private void loadClauseText(){
		try {
			InputStream open = activity.getResources().getAssets().open("clause.txt");
			
			InputStreamReader streamReader = new InputStreamReader(open);
			BufferedReader bufferedReader = new BufferedReader(streamReader);
			
			String line,textString = "";
			while ((line = bufferedReader.readLine()) != null) {
				// readLine drops line terminators and none are added back, so all lines run
				// together into one paragraph; an empty file gives empty text.
				textString += line;
			}
			
			clauseText.setText(textString);
			streamReader.close();
			bufferedReader.close();
		} catch (Exception e) {
			// A missing or unreadable asset is only logged, and the dialog still opens.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close_clause_close:
			// Allowing state loss lets the close work even after the host has saved its state.
			dismissAllowingStateLoss();
			break;

		default:
			break;
		}
	}

}
