/*
 * A dialog that collects a recipient, subject and message, then passes an HTML mail to whichever
 * mail app the user picks. The constructor inflates the form and wires the buttons. OK builds and
 * sends the intent through sendMail and then closes the dialog; Cancel only closes it. The content
 * given at construction is added below the typed message.
 */
package com.android.cafeland.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.cafeland.R;

public class MailDialog extends Dialog {
	private Context context;
	private EditText txtMailTo;
	private EditText txtSubject;
	private EditText txtBody;
	private Button btnOk;
	private Button btnCancel;
	private String content;

	public MailDialog(Context context, String content) {
		super(context);
		this.context = context;
		this.content = content;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(BaseActivity.LAYOUT_INFLATER_SERVICE);
		View viewGroup = inflater.inflate(R.layout.popup_mail, null);
		setContentView(viewGroup);
		setTitle(context.getString(R.string.txt_guiMail));
		txtMailTo = (EditText) viewGroup.findViewById(R.id.txt_mail_to);
		txtSubject = (EditText) viewGroup.findViewById(R.id.txt_MailSubject);
		txtBody = (EditText) viewGroup.findViewById(R.id.txt_MailBody);
		btnOk = (Button) viewGroup.findViewById(R.id.btnOk);
		btnCancel = (Button) viewGroup.findViewById(R.id.btnCancel);

		setControls();
	}

	private void setControls() {
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				sendMail();
				dismiss();
			}
		});
	}

	/**
	 * The typed message comes first, then a line break, then the stored content. For message "Hi"
	 * and content "<b>Menu</b>" the HTML is "Hi<br/><b>Menu</b>", which is sent as styled text.
	 */
	private void sendMail() {
		String message = txtBody.getText().toString();
		String body = content;
		String to = txtMailTo.getText().toString();
		String subject = txtSubject.getText().toString();

		Intent email = new Intent(Intent.ACTION_SEND);
		// The recipient field goes in as a single array element exactly as typed, with no
		// splitting on commas.
		email.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message + "<br/>"
				+ body));
		email.setType("text/html");

		// Wrapping the intent in a chooser lets the user pick among the apps that can handle the
		// send.
		context.startActivity(Intent.createChooser(email,
				"Choose an Email client :"));
	}

}
