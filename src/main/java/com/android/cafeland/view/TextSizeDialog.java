/*
 * Offers three radio options for text size and, on OK, passes the chosen TextSize to the owning
 * BaseActivity through changeTextSize before closing.
 */
package com.android.cafeland.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.cafeland.R;
import com.android.cafeland.common.TextSize;

/**
 * The text size dialog which is use for changing application text size.
 * 
 * @category Dialog
 */
public class TextSizeDialog extends Dialog {

	/**
	 * This is typed as BaseActivity rather than Context because the OK handler calls its
	 * changeTextSize.
	 */
	private BaseActivity context;
	private Button btnOk;
	private Button btnCancel;
	private RadioGroup rdGroup;
	private RadioButton rdSmall;
	private RadioButton rdNormal;
	private RadioButton rdBig;

	public TextSizeDialog(final BaseActivity context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.popup_textsize, null);
		setContentView(dialogView);
		setTitle(context.getString(R.string.txt_text_size));

		rdGroup = (RadioGroup) dialogView.findViewById(R.id.rdGroup);
		rdSmall = (RadioButton) dialogView.findViewById(R.id.rdtext_size_small);
		rdNormal = (RadioButton) dialogView.findViewById(R.id.rdtext_size_normal);
		rdBig = (RadioButton) dialogView.findViewById(R.id.rdtext_size_big);

		btnOk = (Button) dialogView.findViewById(R.id.btnOk);
		btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);

		setControls();
	}

	private void setControls() {
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// With no radio checked, RadioGroup returns -1, no case matches, and the dialog
				// closes with the size unchanged.
				int id = rdGroup.getCheckedRadioButtonId();
				switch (id) {
				case R.id.rdtext_size_small:
					context.changeTextSize(TextSize.SMALL);
					break;
				case R.id.rdtext_size_normal:
					context.changeTextSize(TextSize.NORMAL);
					break;
				case R.id.rdtext_size_big:
					context.changeTextSize(TextSize.BIG);
					break;
				}
				// Dismiss runs after any branch, so a size change is applied before the dialog
				// closes.
				dismiss();
			}
		});
	}

}
