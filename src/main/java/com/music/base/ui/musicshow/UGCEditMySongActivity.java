/*
 * Edits the details of one of the user's own songs: its name, description, language, category and
 * cover image, then submits them. initViews builds the widgets and the two selectors, and initData
 * then fills them from the MusicContent JSON in the intent and starts the tag-category query, so
 * it relies on fields that initViews has set. onItemChosen updates the chosen language or
 * category. Gallery, camera and crop results arrive in onActivityResult, which writes the cropped
 * JPEG into photoFile and shows it. onConfirmClick builds a UgcInfo and sends it by one of two
 * paths, chosen by whether photoFile is set.
 */
package com.music.base.ui.musicshow;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.mymusic.model.UgcInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.NamePair;
import com.huawei.musicsdk.request.bean.TagCategoryInfo;
import com.huawei.softclient.common.audioplayer.utils.FileUtils;
import com.huawei.tep.component.net.http.HttpCallback;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.util.DebugTrace;
import com.music.base.util.PhotoUtil;
import com.music.base.util.ToastUtil;
import com.music.base.ui.musicshow.widget.OnItemChosenListener;
import com.music.base.ui.musicshow.widget.SelectPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 
 * MIC 填充歌曲基本信息界面。
 * 
 */
public class UGCEditMySongActivity extends MusicBaseActivity implements
		OnItemChosenListener {

	/**
	 * Static so that the static readStreamToBytes can log with it as well.
	 */
	private static final String TAG = "UGCEditMySongActivity";

	/**
	 * Fetched from LogicCenter when the activity is constructed; used here only for the
	 * tag-category query in initData.
	 */
	private MusicRequestHandler musicLogic = (MusicLogic) LogicCenter
			.getInstance().getLogic(LogicModuleType.MusicLogic);

	/**
	 * Used by onConfirmClick for both submit paths, with and without a new cover photo.
	 */
	MyMusicService myMusicLogic = (MyMusicLogic) LogicCenter
			.getInstance().getLogic(LogicModuleType.MyMusicLogic);

	private ImageView coverImage;

	private EditText songNameEdit;

	TextView languageText;

	TextView categoryText;

	EditText descEdit;

	TextView counterText;

	SelectPopupWindow languageSelector;

	SelectPopupWindow categorySelector;

	/**
	 * Positions in languages match languageSelector positions, so onItemChosen can index it with
	 * the position it receives.
	 */
	List<NamePair> languages;
	List<NamePair> categories;
	/**
	 * Stays null only when languages is null or empty; onConfirmClick then sends an empty language
	 * code.
	 */
	private NamePair selectedLanguage;
	NamePair selectedCategory;
	DataFetcher<TagCategoryInfo> tagFetcher;
	/**
	 * Set to PhotoUtil's pending file after a gallery or camera result, then overwritten with the
	 * cropped JPEG. Whether it is null decides how onConfirmClick submits.
	 */
	private File photoFile;
	/**
	 * Decoded copy of photoFile that is shown as the cover; it stays null when the file can't be
	 * read.
	 */
	private Bitmap coverBitmap = null;

	MusicContent musicContent;
	/**
	 * When non-null, joined with the chosen category code in onConfirmClick to form the tag ID
	 * string.
	 */
	StringBuffer tagIds;

	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ugc_edit_my_song;
	}

	@Override
	protected int getTitleResId() {
		return R.string.ugc_edit_song_title;
	}

	@Override
	protected void initViews(View contentView) {

		// 标题返回键
		RelativeLayout titleBackRelativeLayout = (RelativeLayout) contentView
				.findViewById(R.id.common_title_backbtn_relativelayout);
		// 封面
		coverImage = (ImageView) contentView.findViewById(R.id.ivCover);
		// 歌曲名输入框
		songNameEdit = (EditText) contentView.findViewById(R.id.et_songName);

		languageText = (TextView) contentView.findViewById(R.id.et_songLang);
		categoryText = (TextView) contentView.findViewById(R.id.et_songStyle);

		// The first language is the default until initData matches the content's own language.
		languages = AppTool.getUgcLanguages();
		if (languages != null && !languages.isEmpty()) {
			selectedLanguage = languages.get(0);
			languageText.setText(selectedLanguage.getName());
		}
		languageSelector = new SelectPopupWindow(this);
		// Starts at position 0, which matches the default selectedLanguage set just above.
		languageSelector.setData(languages, 0);
		// The type passed here comes back in onItemChosen: 1 for language and 2 for category.
		languageSelector.setListener(this, 1);

		categorySelector = new SelectPopupWindow(this);
		// No data is set on this selector here, only the listener with type 2.
		categorySelector.setListener(this, 2);

		titleBackRelativeLayout.setOnClickListener(new EditBackClickListener(this));
		languageText.setOnClickListener(new EditTagDropDownListener(this));
		categoryText.setOnClickListener(new EditCategoryDropDownListener(this));

		// 通用描述输入框
		descEdit = (EditText) contentView.findViewById(R.id.common_desc_edit);
		// 已输入字数
		counterText = (TextView) contentView
				.findViewById(R.id.common_desc_counter_text);
		// 输入字数监听
		descEdit.addTextChangedListener(new EditLengthLimitTextWatcher(this));

		RelativeLayout bottomBtnRelativeLayout = (RelativeLayout) contentView
				.findViewById(R.id.common_bottom_btn);
		attachLoadingView(bottomBtnRelativeLayout);
	}

	@Override
	protected void initData() {

		// 歌曲封面和歌曲名显示
		String musicJson = getIntent().getStringExtra(
				"key_musiccontent");

		try {
			musicContent = new MusicContent();
			musicContent.parseJson(new JsonObject(musicJson));
			songNameEdit.setText(musicContent.getMusicName());
			descEdit.setText(musicContent.getMusicDesc());
			String iconUrl = AppTool.getContentWebIconUrl(musicContent);
			// icon
			if (StringUtils.isEmpty(iconUrl)) {
				ImageLoader.loadResourceImage(this, R.drawable.ugc_edit_default_cover,
						coverImage);
			} else {
				ImageLoader.loadImage(this, iconUrl, coverImage,
						R.drawable.ugc_edit_default_cover);
			}

			// The loop checks every language against the content's language without stopping, so
			// the last match wins. For codes [a, b, c] and content language "b", position 1 is
			// selected; with no match, position 0 is used.
			if (languages != null && !languages.isEmpty()) {
				boolean found = false;
				int i = 0;
				for (NamePair language : languages) {
					if (language.getCode().equals(musicContent.getContentLanguage())) {
						found = true;
						languageSelector.setSelectedPosition(i);
						selectedLanguage = language;
						languageText.setText(selectedLanguage.getName());
					}
					i++;
				}
				if (!found) {
					languageSelector.setSelectedPosition(0);
					selectedLanguage = languages.get(0);
					languageText.setText(selectedLanguage.getName());
				}
			}

		} catch (JsonException e) {
			e.getMessage();
		}

		// This config string is passed as the tag ID to queryTagCategory, together with "1".
		String tagId = ConfigManager.getInstance().getString(
				"ugc_tag_category_name");

		musicLogic.queryTagCategory(new DownloadDispatcher(null,
				new SimpleHostedLogicCallback(this) {

					@Override
					public void onResult(ScheduleResult scheduleResult,
							Object... params) {
						// The scheduler result is cast to DownloadRequest2. Its fetcher is kept in
						// tagFetcher and then run with an EditTagFetcher that gets this activity
						// and scheduleCallbackQueue.
						DownloadRequest2 response = (DownloadRequest2) scheduleResult;
						tagFetcher = (DataFetcher<TagCategoryInfo>) response.fetcher;
						DataFetcher<TagCategoryInfo> fetcher = tagFetcher;
						fetcher.fetch(new EditTagFetcher(
								UGCEditMySongActivity.this, scheduleCallbackQueue));
					}
				}), tagId, "1");
	}

	@Override
	protected int getMessageIconResId() {
		return R.drawable.ugc_edit_empty_icon;
	}

	/**
	 * The title bar's action submits the edit.
	 */
	@Override
	protected boolean hasAction() {
		return true;
	}

	/**
	 * 上传歌曲封面和信息等。
	 */
	@Override
	protected void onConfirmClick() {

		Logger2.debug(TAG, "uploadSong");
		// 用户输入的歌曲名
		String songName = songNameEdit.getText().toString();

		// 用户输入的描述信息
		String songDesc = descEdit.getText().toString();

		// 上传歌曲请求
		String songLang = selectedLanguage != null? selectedLanguage
				.getCode() : "";
		// A category that was never chosen gives an empty code.
		String songStyle = selectedCategory != null ? selectedCategory.getCode() : "";
		UgcInfo ugcInfo = new UgcInfo();
		ugcInfo.setMusicCode(musicContent.getMusicCode());
		ugcInfo.setName(songName);
		ugcInfo.setDescription(songDesc);
		if (tagIds != null) {
			// Example: tagIds "10,11" with category code "5" gives "10,11|5", and with no category
			// "10,11|". With tagIds null, no tag IDs are set at all.
			String tagIdStr = tagIds.toString() + "|" + songStyle;
			Logger2.debug(TAG, "tagIDStr = " + tagIdStr);
			ugcInfo.setTagIDs(tagIdStr);
		}
		ugcInfo.setLanguage(songLang);
		// Loading is shown before either request. The callback without a photo hides it itself;
		// the upload with a photo reports its outcome through handler.
		showLoading();

		// 提交请求
		if (photoFile != null) {
			// Uploads the song info along with the cropped cover's file path, and the HttpCallback
			// posts the result to handler.
			myMusicLogic.fetchByUrl(new HttpCallback(handler), ugcInfo,
					photoFile.getPath());
		} else {
			myMusicLogic.refreshWithListener(
					new DownloadDispatcher(TAG,
							new SimpleHostedLogicCallback(this) {

								@Override
								public void onResult(ScheduleResult scheduleResult,
										Object... params) {
									// The loading view is hidden and the result toast shown before
									// the outcome is known. A valid result leaves the screen;
									// anything else goes to handleError.
									hideLoading();
									DownloadRequest2 response = (DownloadRequest2) scheduleResult;
									ToastUtil.showResultToastShort(response);
									if (scheduleResult.valid) {
										goBack();
									} else {
										handleError(response);
									}
								}

							}), ugcInfo);
		}

	}

	@Override
	protected void goBack() {
		// The keyboard is hidden before the base class exit.
		hideSoftInput();
		super.goBack();
	}

	// ===========================================================
	// Listener
	// ===========================================================

	@Override
	public void onItemChosen(int position, int type) {
		// The type is the one given to setListener in initViews, and the position indexes the
		// matching list.
		switch (type) {
		case 1:
			selectedLanguage = languages.get(position);
			languageSelector.setSelectedPosition(position);
			languageText.setText(selectedLanguage.getName());
			break;
		case 2:
			selectedCategory = categories.get(position);
			categorySelector.setSelectedPosition(position);
			categoryText.setText(selectedCategory.getName());
			break;
		default:
			break;
		}

	}

	// ===========================================================
	// Override Callback of Activity
	// ===========================================================

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.debug(TAG, "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
		// A cancelled result is ignored for every request code, so photoFile and the cover keep
		// their earlier values.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
	
		switch (requestCode) {
		// Gallery result: handlePhotoResult finds the image path and starts the crop. Any
		// exception is only logged, so the screen stays as it was.
		case 170: // 是选择图库的返回
			try {
				handlePhotoResult(data);
			} catch (Exception e) {
				Logger2.error(TAG, "onActivityResult, doGetPhotoSuccess, exception occurs", e);
			}
			break;
		case 171: // 相机返回
			// Camera result: the pending file becomes photoFile. It is rotated and cropped only
			// when the SD card is available.
			photoFile = PhotoUtil.getPendingFile();
			if (FileUtils.checkSDCardavailable()) {
				PhotoUtil.rotateImageIfNeeded(photoFile);
				PhotoUtil.cropImage(this, photoFile);
			}
			break;
		// Crop result: it is handled only when the intent is non-null.
		case 172:
			if (data != null) {
				handleCropResult(data);
			}
			break;
		default:
	
			break;
		}
	
	}

	private void handlePhotoResult(Intent photoData) {
		Cursor cursor = null;
		// photoFile becomes the pending file even though the crop source is the gallery file;
		// handleCropResult later writes the crop output into photoFile.
		photoFile = PhotoUtil.getPendingFile();
		Uri uri = photoData.getData();
		Logger2.debug(TAG, "doGetPhotoSuccess, photofile = " + photoFile + ", uri = " + uri.getPath());
		// Asks the content provider for the DATA column, the file path behind the picked Uri.
		String[] projection = { MediaStore.Images.ImageColumns.DATA };
		CursorLoader cl = new CursorLoader(this, uri, projection, null, null,
				null);
		DebugTrace.traceFirst();
		try {
			// loadInBackground runs the query right away on the calling thread and returns the
			// cursor.
			cursor = cl.loadInBackground();
			if (cursor != null) {
				// Only the first row is read. An empty path starts no crop.
				cursor.moveToFirst();
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				String pathString = cursor.getString(column_index);
				if (!StringUtils.isEmpty(pathString)) {
					File file = new File(pathString);
					PhotoUtil.cropImage(this, file);
				}
			}
			DebugTrace.traceFirst();
		} catch (Exception e) {
			Logger2.error(TAG, "doGetPhotoSuccess, exception occurs", e);
		} finally {
			// The cursor is closed in all cases, including when the query or crop throws.
			if (cursor != null) {
				cursor.close();
				DebugTrace.traceFirst();
			}
		}
	}

	private void handleCropResult(Intent cropData) {
		// Without a pending file there is nowhere to write the crop, so the result is dropped.
		if (photoFile == null) {
			return;
		}
		DebugTrace.traceFirst();
		String photoPath = photoFile.getPath();
		// A plain suffix check: "a.jpg" passes, while "a.jpeg" or "a.png" is rejected with a
		// toast.
		if (!photoPath.endsWith("jpg")) {
			ToastUtil.showToast("Only jpg format supported! Please select again!");
			return;
		}
		final File temp = photoFile;
		try {
			// Deleting and recreating the file leaves it empty, ready for the compressed bitmap;
			// failures are only logged and the code goes on.
			if (temp.exists() && !temp.delete()) {
				Logger2.warn(TAG, "getImageToView, delete photo file failed.");
			}

			if (!temp.createNewFile()) {
				Logger2.warn(TAG, "getImageToView, create photo file failed.");
			}
		} catch (IOException e) {
			Logger2.info(TAG, "getImageToView, exception occurs", e);
		}

		FileOutputStream b = null;
		Uri uri = cropData.getData();
		Bitmap bitmap = null;
		// The bitmap is taken from the first source that exists: the returned Uri's stream, then
		// the "data" extra, then small.jpg on external storage.
		if (uri != null) {

			InputStream in = null;
			try {
				in = getContentResolver().openInputStream(uri);
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Logger2.error(TAG, e.getMessage());
			} finally {
				FileUtils2.closeQuietly(in);
			}
		} else {
			Bundle extras = cropData.getExtras();
			if (extras != null) {
				bitmap = extras.getParcelable("data");
			} else {
				bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/small.jpg");
			}
		}
		if (bitmap != null) {
			try {

				// temp is the same file as photoFile, so the JPEG at quality 75 replaces the photo
				// that will later be uploaded.
				b = new FileOutputStream(temp);
				// 把数据写入文件
				bitmap.compress(Bitmap.CompressFormat.JPEG, 75, b);
			} catch (FileNotFoundException e) {
				Logger2.error(TAG, "getImageToView, file not found", e);
			} finally {
				if (b != null) {
					try {
						b.close();
					} catch (IOException e) {
						Logger2.error(TAG, "getImageToView, close stream exception, ", e);
					}
				}
			}
			// The file just written is read back into coverBitmap. If that fails, the cover image
			// is not changed.
			loadBitmapFromFile(photoFile);
			if (coverBitmap != null) {
				BitmapDrawable draw = new BitmapDrawable(coverBitmap);
				coverImage.setImageDrawable(draw);
			}
		}

	}

	/**
	 * load bitmap from file
	 *
	 * @param file
	 */
	private void loadBitmapFromFile(File file) {
		ContentResolver resolver = getContentResolver();

		byte[] photoBytes = null;
		InputStream inputStream = null;
		try {
			Uri uri;
			// From Android N, a file Uri can't be used here, so a FileProvider Uri with authority
			// "<package>.fileProvider" is used instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
			} else {
				uri = Uri.fromFile(file);
			}
			inputStream = resolver.openInputStream(uri);
			photoBytes = readStreamToBytes(inputStream);
		} catch (FileNotFoundException e) {
			// On FileNotFoundException photoBytes stays null, so decodeBitmap returns null and
			// coverBitmap becomes null.
			Logger2.error(TAG, "getBitMap, exception occurs", e);
		}

		coverBitmap = decodeBitmap(photoBytes);
	}

	/*
	 * Read byte[] from inputStream
	 */
	public static byte[] readStreamToBytes(InputStream inputStream) {
		// Reads at most 1024 bytes per call until -1. Example: a 2500-byte stream may arrive as
		// 1024, 1024 and 452 bytes. The method returns null on IOException and closes both streams
		// either way.
		byte[] buffer = new byte[1024];
		byte[] bytes = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int length;
		try {
			while ((length = inputStream.read(buffer)) != -1) {
				bos.write(buffer, 0, length);
			}
			bytes = bos.toByteArray();
		} catch (IOException e) {
			Logger2.error(TAG, "readStream, exception occurs", e);
		} finally {
			FileUtils2.close(bos);
			FileUtils2.close(inputStream);
		}
		return bytes;
	}

	/**
	 * decode bitmap
	 */
	private Bitmap decodeBitmap(byte[] bitmapBytes) {
		// Null input gives null. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, so
		// a 600x600 cover takes 720,000 bytes rather than 1,440,000.
		Bitmap res = null;
		if (bitmapBytes != null) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			res = BitmapFactory
					.decodeByteArray(bitmapBytes, 0, bitmapBytes.length, opt);
		}
		return res;
	}

	/**
	 * Created along with the activity, so it exists before onConfirmClick passes it to
	 * HttpCallback for the photo upload.
	 */
	private Handler handler = new EditSongHandler(this);
}
