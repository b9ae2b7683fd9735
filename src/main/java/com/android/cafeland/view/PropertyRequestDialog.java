/*
 * Builds a dialog where the user picks a property type and a price range from lists fetched
 * through DataClientFactory, enters a name, phone and message, and sends the request by email. The
 * constructor inflates the layout, fills both spinners with the names of the fetched items,
 * pre-fills the phone field from the device, then wires the buttons. Pressing OK gathers every
 * field and both spinner selections into an HTML body and hands an ACTION_SEND intent to the
 * system chooser before closing. Cancel only closes.
 */
package com.android.cafeland.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.cafeland.R;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.HouseType;
import com.android.cafeland.model.Prices;
import com.android.cafeland.service.DataClientFactory;

import java.util.ArrayList;
import java.util.List;

public class PropertyRequestDialog extends Dialog {
	private Context context;
	private Button btnOk;
	private Button btnCancel;
	private Spinner cbbPropertyType;
	private Spinner cbbPropertyPrice;
	private EditText txtPhone;
	private EditText txtName;
	private EditText txtBody;
	private String content;

	public PropertyRequestDialog(Context context, String content) {
		super(context);
		this.context = context;
		this.content = content;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.popup_request, null);
		setContentView(dialogView);
		setTitle(context.getString(R.string.guiyc));

		cbbPropertyType = (Spinner) dialogView.findViewById(R.id.propertyType);
		List<CharSequence> lstString = new ArrayList<CharSequence>();
		// Each spinner holds only the item names, in the order the data client returns them, so a
		// selection is later read back as a name string rather than as a HouseType.
		List<HouseType> types = DataClientFactory.getInstance().getHouseTypes();
		for (HouseType item : types) {
			lstString.add(item.getName());
		}
		ArrayAdapter<CharSequence> adapterType = new ArrayAdapter<CharSequence>(
				context, android.R.layout.simple_spinner_item, lstString);
		adapterType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cbbPropertyType.setAdapter(adapterType);

		cbbPropertyPrice = (Spinner) dialogView.findViewById(R.id.propertyPrice);
		lstString = new ArrayList<CharSequence>();
		// The price list is built the same way and reuses the lstString variable with a fresh
		// list, so the type adapter keeps its own entries.
		List<Prices> prices = DataClientFactory.getInstance().getPrices();
		for (Prices item : prices) {
			lstString.add(item.getName());
		}
		ArrayAdapter<CharSequence> adapterPrice = new ArrayAdapter<CharSequence>(
				context, android.R.layout.simple_spinner_item, lstString);
		adapterPrice
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cbbPropertyPrice.setAdapter(adapterPrice);

		txtName = (EditText) dialogView.findViewById(R.id.txtName);
		txtPhone = (EditText) dialogView.findViewById(R.id.txtPhone);
		// The phone field starts with whatever Utils reads from the device, and the user can still
		// overwrite it.
		txtPhone.setText(Utils.getPhoneNumberFromSystem(context));
		txtBody = (EditText) dialogView.findViewById(R.id.txt_MailBody);

		btnOk = (Button) dialogView.findViewById(R.id.btnOk);
		btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);

		// Listeners are attached only after every view field is assigned, because the click
		// handlers read those fields.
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
				// sendMail runs before dismiss, so every field is read while the dialog is still
				// showing.
				sendMail();
				dismiss();
			}
		});
	}

	/**
	 * The body is a set of "label: value" lines joined with <br/> and parsed by Html.fromHtml, in
	 * the order phone, name, message, type, price. The subject is the request title, a space, then
	 * the chosen type. Both spinners are read with getSelectedItem, so each must hold at least one
	 * item when OK is pressed.
	 */
	private void sendMail() {
		String phoneTitle = context.getString(R.string.txt_dienthoai) + ": ";
		// Concatenating with an empty string turns the Editable into a String, the same result as
		// the toString calls below.
		String phone = "" + txtPhone.getText();
		String nameTitle = context.getString(R.string.hoten) + ": ";
		String name = txtName.getText().toString();
		String msgTitle = context.getString(R.string.txt_mailbody) + ": ";
		String msg = txtBody.getText().toString();
		String type = cbbPropertyType.getSelectedItem().toString();
		String price = cbbPropertyPrice.getSelectedItem().toString();
		String typeTitle = this.context.getString(R.string.loaitaisan);
		String typeText = ": " + type;
		String priceTitle = this.context.getString(R.string.khoanggia);
		String priceText = ": " + price;
		Intent mailer = new Intent(Intent.ACTION_SEND);
		mailer.putExtra(Intent.EXTRA_EMAIL,
				new String[] { context.getString(R.string.server_mail) });
		mailer.putExtra(Intent.EXTRA_SUBJECT,
				context.getString(R.string.guiyc) + " " + type);
		mailer
				.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(phoneTitle + phone
						+ "<br/>" + nameTitle + name + "<br/>" + msgTitle
						+ msg + "<br/>" + typeTitle + typeText + "<br/>" + priceTitle + priceText));

		// The text/html type is what Android matches against other apps' intent filters when
		// offering targets.
		mailer.setType("text/html");
		// createChooser makes the system show a picker of matching apps instead of going straight
		// to a default one.
		context.startActivity(Intent.createChooser(mailer,
				"Choose an Email client :"));
	}
}
