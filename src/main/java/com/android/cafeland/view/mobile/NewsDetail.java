/*
 * Shows the full text of one news item or one project in a web view, picking the mode from the
 * launching intent: a positive ProjectId selects the project, otherwise NewsId selects the news
 * item. onCreate starts a worker thread that fetches the detail, caches project types when none
 * are cached yet, and downloads the first advertisement's image. The worker stores these in fields
 * and then posts one message to handler. handler reads the fields on the main thread, fills the
 * header and page, and shows the banner. The mail button reads the same fields once they are set,
 * and bannerHandler hides the banner after a delay.
 */
package com.android.cafeland.view.mobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cafeland.R;
import com.android.cafeland.common.Constants;
import com.android.cafeland.common.FilterResource;
import com.android.cafeland.common.Menu;
import com.android.cafeland.common.MessageTypes;
import com.android.cafeland.common.TextSize;
import com.android.cafeland.common.Utils;
import com.android.cafeland.model.Advertisement;
import com.android.cafeland.model.Advertisements;
import com.android.cafeland.model.News;
import com.android.cafeland.model.Project;
import com.android.cafeland.model.ProjectDetails;
import com.android.cafeland.model.ProjectTypes;
import com.android.cafeland.service.ICreatMarkService;
import com.android.cafeland.service.ServiceFactory;
import com.android.cafeland.view.BaseActivity;
import com.android.cafeland.view.MailDialog;
import com.android.cafeland.view.TextSizeDialog;
import com.android.cafeland.view.WebviewActivity;

public class NewsDetail extends BaseActivity {
	private ImageButton btnMail, btnTextSize;
	/**
	 * Written by the worker thread in news mode and read by handler and the mail button; it stays
	 * null until the fetch returns.
	 */
	private com.android.cafeland.model.NewsDetail news;
	private ProjectDetails project;
	private ICreatMarkService service;
	private WebView webview;
	/**
	 * Both default to -1 when the extra is absent, so projectId > 0 is the single test that
	 * selects project mode throughout the class.
	 */
	private int newsId, projectId;
	private TextView txtDate, txtNewsType;
	private Advertisement advertisement;
	private View banner;
	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity,
	 * and it never reads msg.obj; the worker's fields carry the data. The progress dialog is
	 * dismissed first, so it closes on the error paths too.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDlg(0);
			String txtTime;
			String type;
			String txtContent;
			String txtTitle;
			String txtSource;
			// For example, an intent with ProjectId 12 takes this branch even if NewsId is also
			// present, while an intent without ProjectId gets -1 and falls to the news branch.
			if (projectId > 0) {
				if (project == null || project.getProjects() == null) {
					showMessageBox(MessageTypes.Error,
							getString(R.string.txt_call_service_fail));
					return;
				} else {
					// Only the first project in the response is shown.
					Project pDetail = project.getProjects().get(0);
					txtTime = Utils.convertLongToTimeFormat(pDetail.getDate());
					// The project type label comes from the launching intent, not from the fetched
					// project.
					type = getIntent().getStringExtra("ProjectType");
					txtContent = pDetail.getContent();
					txtTitle = pDetail.getTitle();
					// Projects carry no source, so the right-aligned source paragraph below
					// renders empty.
					txtSource = "";
				}
			} else {
				if (news == null || news.getNews() == null) {
					showMessageBox(MessageTypes.Error,
							getString(R.string.txt_call_service_fail));
					return;
				} else {
					News newsDetail = news.getNews().get(0);
					txtTime = Utils.convertLongToTimeFormat(newsDetail
							.getDate());
					type = newsDetail.getNewsTypeName();
					txtContent = newsDetail.getContent();
					txtTitle = newsDetail.getTitle();
					txtSource = newsDetail.getSource();
				}
			}

			// set header info
			txtNewsType.setText(type);
			txtDate.setText(txtTime);

			// The page is built as plain strings: a head with the black-on-white-text style and
			// the jQuery script, then the mobile script, the title, the content as raw HTML inside
			// its div, the source line and the closing tags.
			String head = "<html><head>"
					+ "<style type='text/css'>body {color: white; background: black;}</style>"
					+ Constants.SCRIPT_JQUERY + "</head><body> ";
			String foot = "</body></html>";
			String source = " <p style='text-align:right;font-size:90%; font-weight:bold;margin:0; font-style:italic;'>"
					+ txtSource + " </p>";

			String data = head + Constants.SCRIPT_WEB_MOBILE;
			data += "<h3 style='color:orange'>" + txtTitle + "</h3>";
			data += "<div class='hienthinoidungchitiet'>";

			data += txtContent;
			data += "</div>" + source + foot;

			// With no base URL, relative links in the content have nothing to resolve against. The
			// string is declared as UTF-8 HTML.
			webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
			// Zero alpha makes the view's own background fully transparent behind the page.
			webview.setBackgroundColor(0x00000000);

			// Runs after the page is filled, because the worker fetches the advertisement before
			// it posts the message, so the image is already available here.
			loadBanner();
		}
	};
	/**
	 * Hides the banner on any message; loadBanner posts one with a 7000 ms delay.
	 */
	final Handler bannerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			banner.setVisibility(View.GONE);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.news_detail);
		new Menu(this);
		btnMail = (ImageButton) this.findViewById(R.id.btnMail);
		btnTextSize = (ImageButton) this.findViewById(R.id.btnTextsize);
		webview = (WebView) this.findViewById(R.id.webview1);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setJavaScriptEnabled(true);
		txtDate = (TextView) this.findViewById(R.id.txtDate);
		txtNewsType = (TextView) this.findViewById(R.id.txtNewsType);
		banner = this.findViewById(R.id.baner);

		setControls();
		newsId = this.getIntent().getIntExtra("NewsId", -1);
		projectId = this.getIntent().getIntExtra("ProjectId", -1);

		service = ServiceFactory.getInstance().getService();
		// Dialog 0 stays up until handler dismisses it.
		this.showProgressDlg(0);
		// All network calls run on this thread. The message is sent whether or not the calls
		// returned data, and handler decides between the error box and the page.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();

				if (projectId > 0) {
					project = service.getProjectDetail(projectId);
					// Project types are fetched only when the shared FilterResource has none, so
					// they are loaded once and reused by later screens.
					if (FilterResource.getInstance().getProjectTypes() == null) {
						ProjectTypes projectTypes = service.getProjectType();
						if (projectTypes != null) {
							FilterResource.getInstance().setProjectTypes(
									projectTypes.getTypes());
						}
					}
					msg.obj = project;

				} else {
					news = service.getNewsDetail(newsId);
					msg.obj = news;
				}
				
				// The advertisement is fetched on every open. Its bitmap is downloaded here so the
				// main thread only has to set it.
				Advertisements advertisements = service.getAdvertisement();
				if (advertisements != null && !advertisements.getAdvertisements().isEmpty()) {
					advertisement = advertisements.getAdvertisements().get(0);
					Bitmap bm = Utils.getBitmapFromURL(advertisement.getImgUrl());
					advertisement.setImage(bm);
				}
				
				handler.sendMessage(msg);
			}
		});
		t.start();
	}

	private void setControls() {
		btnMail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String title;
				String description;
				// Nothing to mail until the detail has loaded.
				if (projectId > 0 ? project == null : news == null)
					return;
				if (projectId > 0) {
					Project p = project.getProjects().get(0);
					title = p.getTitle();
					description = p.getDescription();
				} else {
					News n = news.getNews().get(0);
					title = n.getTitle();
					description = n.getDescription();
				}
				// The link is built from the lower-cased title with spaces turned into
				// underscores, then a hyphen and the id. For title "Ha Noi" and news id 42, the
				// path ends in ha_noi-42.html.
				String urlTitle = title.toLowerCase().replace(' ', '_');
				String url = getString(R.string.txt_xemchitiet)
						+ "http://news.example/tin-tuc/" + urlTitle + "-"
						+ (projectId > 0 ? projectId : newsId) + ".html";

				// The mail body is the title as a heading, the description and the link, separated
				// by line breaks.
				String content = "<h4>" + title + "</h4><br/>" + description
						+ "<br/>" + url;

				MailDialog dlg = new MailDialog(NewsDetail.this, content);
				dlg.show();
			}
		});
		btnTextSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextSizeDialog dlg = new TextSizeDialog(NewsDetail.this);
				dlg.show();
			}
		});
		
		// This close button belongs to the banner, so it hides the banner even before any
		// advertisement is loaded.
		ImageButton btnBannerClose = (ImageButton) banner.findViewById(R.id.btnClose);
		btnBannerClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				banner.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void changeTextSize(TextSize size) {
		// A smaller text size maps to a zoomed-out density (FAR) and a bigger one to CLOSE. NORMAL
		// uses MEDIUM.
		switch (size) {
		case NORMAL:
			webview.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.MEDIUM);
			break;
		case SMALL:
			webview.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.FAR);
			break;
		case BIG:
			webview.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.CLOSE);
			break;

		}
	}
	
	/**
	 * The banner is shown only when an advertisement and its downloaded bitmap both exist.
	 * Otherwise it keeps its layout visibility.
	 */
	private void loadBanner() {
		if (advertisement != null) {
			Bitmap bm = advertisement.getImage();
			if (bm != null) {
				ImageView view = (ImageView) banner.findViewById(R.id.img_icon);
				view.setImageBitmap(bm);
				banner.setVisibility(View.VISIBLE);
				banner.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(NewsDetail.this, WebviewActivity.class);
						intent.putExtra("document", advertisement.getUrl());
						startActivity(intent);
					}
				});
				
				// Looks the button up from the activity root by the same id used in setControls
				// and replaces that listener with one that does the same.
				ImageButton btnClose = (ImageButton) findViewById(R.id.btnClose);
				btnClose.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						banner.setVisibility(View.GONE);
					}
				});
				
				// Starts the auto-hide: after 7000 ms bannerHandler sets the banner to GONE,
				// unless the close button already did so.
				bannerHandler.sendEmptyMessageDelayed(0, 7000);
			}
		}
	}
}
