/*
 * Shows a full-screen, untitled tip dialog with a title, content text and one confirm button,
 * which callers fill in through chained setters after construction. A tap on the layout root
 * dismisses it through TipDialogDismissListener.
 */
package com.netease.vshow.android.laixiu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class TipDialog extends Dialog {

  private TextView titleView;
  private TextView contentView;
  private Button confirmButton;

  public TipDialog(Context context) {
    this(context, R.style.DefaultDialog);
  }

  public TipDialog(Context context, int theme) {
    super(context, theme);
    // This must precede setContentView; adding content first makes the feature request throw.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new BitmapDrawable());
    View layout = getLayoutInflater().inflate(R.layout.dialog_tip, null);
    bindViews(layout);
    setContentView(layout);
    getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

  }

  private void bindViews(View layout) {
    titleView = (TextView) layout.findViewById(R.id.dialog_title);
    contentView = (TextView) layout.findViewById(R.id.text_content);
    confirmButton = (Button) layout.findViewById(R.id.btn_confirm);
    // Taps that no child consumes, including those on the plain text views, reach this root
    // listener and dismiss the dialog.
    layout.setOnClickListener(new TipDialogDismissListener(this));
  }

  public TipDialog setTitleText(int text) {
    titleView.setText(text);

    return this;
  }

  public TipDialog setContent(int text) {
    contentView.setText(text);

    return this;
  }

  public TipDialog setContent(String text) {
    contentView.setText(text);

    return this;
  }

  /**
   * Unlike the other setters this returns nothing, so it cannot be chained.
   */
  public void setContentGravity(int gravity) {
    contentView.setGravity(gravity);
  }

  /**
   * Resolves the string resource and delegates to the String overload.
   */
  public TipDialog setConfirmButton(int text, android.view.View.OnClickListener l) {
    String content = getContext().getString(text);
    setConfirmButton(content, l);
    return this;
  }

  public TipDialog setConfirmButton(String text, android.view.View.OnClickListener l) {
    confirmButton.setText(text);
    confirmButton.setOnClickListener(l);
    return this;
  }
}
