/*
 * Lets the user pick one photo for each of two people, from the gallery or the camera, then runs
 * an animated scan that uses the platform face detector to measure the eye distance in each photo.
 * Both names and both distances are then handed to a result screen. Each picker button sets
 * buttonValue, and onActivityResult uses it to fill one of four path and bitmap slots, two per
 * person. The scan button starts updateThread on a main-thread Handler, which calls drawFace every
 * 50 ms until timer reaches 150 and both photos are analysed once. The check button needs both
 * scans, both names and a positive point balance in Tools, and spends one point for each result
 * screen it opens.
 */
package com.jalsarex.coupleface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsarex.tools.Tools;
import com.waps.AdView;
import com.waps.AppConnect;

public class CoupleFaceActivity extends Activity {
	private static final String TAG = "CoupleFace";
	private ImageView imageView1;
	private ImageView imageView1_t;
	private ImageView imageView2;
	private ImageView imageView2_t;	
	private ImageView selectPhoto_album_1;
	private ImageView selectPhoto_album_2;
	private ImageView selectPhoto_camera_1;
	private ImageView selectPhoto_camera_2;
	private ImageView scanPhotoImageView;
	private ImageView checkResultImageView;
	private ImageView soundImageView;
	private ImageView helpImageView;
	private Intent intent;
	private Button scanButton;
	private Button checkButton;
	/**
	 * Holds 0 to 3 for the last picker button pressed (album or camera, for the first or second
	 * person), and -1 before any press; onActivityResult reads it to decide which slot to fill.
	 */
	public int buttonValue = -1;
	private CharSequence[] items_2 = {"来至相册","来至相机"}; 	
	private TextView scanResult_1;
	private TextView scanResult_2;
	
	private Drawable drawable;
	private Bitmap bitmap1;
	/**
	 * Bitmaps shown in the preview views, one per slot; each is recycled before its slot is
	 * refilled.
	 */
	private Bitmap bmp1 = null;
	private Bitmap bmp2 = null; 
	private Bitmap bmp3 = null; 
	private Bitmap bmp4 = null; 
	private Matrix matrix;
	private AlertDialog.Builder alert;
	/**
	 * path1 (album) and path2 (camera) belong to the first person, path3 and path4 to the second;
	 * filling one slot nulls its partner, so each person has at most one non-null path.
	 */
	private String path1,path2,path3,path4;
	private EditText editText1;
	private EditText editText2;
	/**
	 * Set only by a successful scan of that person's photo, and cleared whenever any photo is
	 * picked again, so a new photo always needs a new scan before checking.
	 */
	private Boolean isScaned1;
	private Boolean isScaned2;
	private Canvas canvas;
	private Paint paint;
	private Tools tools;
	private Context context;
	/**
	 * Running total of faces found during one scan; drawFace reads it after each findFace call to
	 * tell whether that photo held exactly one face.
	 */
	private int faceNumber1 = 0;
	private int faceNumber = 0;
	/**
	 * Edges of the growing scan rectangle in the 150x150 overlay bitmap; all four start at 75, its
	 * centre, so the rectangle starts as a point.
	 */
	private int leftValue = 75;
	private int topValue = 75;
	private int rightValue = 75;
	private int bottomValue = 75;
	private float eyeDistance1;
	private float eyeDistance2;
	/**
	 * Animation clock, raised by 2 on each 50 ms tick; the display changes at 100 and the real
	 * detection runs at 150.
	 */
	private int timer = 75;
	private Handler updateBarHandler;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        init();
        // Runs after init, so every view and listener is already bound when the ad banner is
        // attached to its layout.
        AppConnect.getInstance(this);
    	LinearLayout layout=(LinearLayout)findViewById(R.id.AdLinearLayout);  
        AdView adView=new AdView(this, layout);  
        adView.DisplayAd();
    }
    
    private void init()
    {
    	tools = new Tools(CoupleFaceActivity.this, getApplicationContext());
    	// The sound flag is static on Tools and is switched back on each time this activity is
    	// created.
    	Tools.isSound = true;
    	scanResult_1 = (TextView)findViewById(R.id.scanResult_1);
    	scanResult_2 = (TextView)findViewById(R.id.scanResult_2);
    	soundImageView = (ImageView)findViewById(R.id.sound);
    	scanPhotoImageView = (ImageView)findViewById(R.id.scanPhotos_iv);
    	helpImageView = (ImageView)findViewById(R.id.help);
    	soundImageView.setOnClickListener(new soundListener());
    	scanPhotoImageView.setOnClickListener(new ScanPhoto());
    	helpImageView.setOnClickListener(new helpListener());
    	selectPhoto_album_1 = (ImageView)findViewById(R.id.album_change_pic1);
    	selectPhoto_album_1.setOnClickListener(new SelectPhoto());
    	selectPhoto_album_2 = (ImageView)findViewById(R.id.album_change_pic2);
    	selectPhoto_album_2.setOnClickListener(new SelectPhoto());
    	selectPhoto_camera_1 = (ImageView)findViewById(R.id.camera_change_pic1);
    	selectPhoto_camera_1.setOnClickListener(new SelectPhoto());
    	selectPhoto_camera_2 = (ImageView)findViewById(R.id.camera_change_pic2);
    	selectPhoto_camera_2.setOnClickListener(new SelectPhoto());
    	isScaned1 = false;
    	isScaned2 = false;
    	imageView1 = (ImageView)findViewById(R.id.pic1_iv);
    	imageView1_t = (ImageView)findViewById(R.id.pic1_iv_t);
    	imageView2 = (ImageView)findViewById(R.id.pic2_iv);
    	imageView2_t = (ImageView)findViewById(R.id.pic2_iv_t);
    	editText1 = (EditText)findViewById(R.id.edit1);
    	editText1.clearFocus();
    	editText2 = (EditText)findViewById(R.id.edit2);
    	alert = new AlertDialog.Builder(this);
    	alert.setTitle("夫妻相+ 免费获得桃花运");
    	alert.setMessage("程序初始的5个桃花运已经使用完毕，每次下载安装推荐的精品应用可免费获得10个桃花运");
    	alert.setIcon(R.drawable.ic_launcher);
    	alert.setNegativeButton("暂不", null);
    	// The dialog is built once and reused; it is shown whenever the check button is pressed
    	// with no points left.
    	alert.setPositiveButton("免费获得桃花运", new DialogListener());    	
    	canvas = new Canvas();
    	paint = new Paint();
    	paint.setColor(Color.GREEN);                     //设置绘画颜色
    	paint.setStyle(Paint.Style.STROKE);                //设置绘画风格
    	paint.setStrokeWidth(3.0f);
    	checkResultImageView = (ImageView)findViewById(R.id.checkResult_iv);
    	checkResultImageView.setOnClickListener(new CheckButtonListener());
    	// Created on the UI thread, so updateThread and the drawFace calls it makes run on the UI
    	// thread and can touch views.
    	updateBarHandler = new Handler();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }

    @Override
    protected void onDestroy() {
    	// Frees what Tools holds before the activity is torn down.
    	tools.release();
    	super.onDestroy();
    }
    
    //创建一个长方形抠图并绘制图像
    private void drawFace() {
    	imageView1_t.setBackgroundDrawable(null);
    	imageView1_t.setBackgroundDrawable(null);
		// Draws a fresh 150x150 overlay on every tick; the rectangle grows by 2 pixels per side
		// per tick, so it reaches about the full bitmap after 38 ticks.
		Bitmap bitmap1 = Bitmap.createBitmap(150, 150,Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap1);
		// 画长方形
		canvas.drawRect(leftValue, topValue, rightValue, bottomValue, paint);
		BitmapDrawable drawable = new BitmapDrawable(bitmap1);
		drawable.setBounds(0, 0, 0, 0);
		drawable.getPaint().setAlpha(125);
		// 启动绘制
		drawable.draw(canvas);
		imageView1_t.setBackgroundDrawable(drawable);
		imageView2_t.setBackgroundDrawable(drawable);
		scanResult_1.setTextColor(Color.WHITE);
		scanResult_1.setText("获取脸部特征数据...");
		
		scanResult_2.setTextColor(Color.WHITE);
		scanResult_2.setText("获取脸部特征数据...");
		// Starting from 75 and adding 2 per tick, timer first reaches 101 on tick 13 and 151 on
		// tick 38, about 1.9 seconds after the scan starts.
		if(timer>=150){
			if(path1 == null){
				eyeDistance1 = findFace(path2);
			}else{
				eyeDistance1 = findFace(path1);
			}
			// faceNumber1 was 0 before the first call, so a value of 1 means the first photo held
			// exactly one face. Any other count is forced to 1, so the check for the second photo
			// works the same way either way.
			if(faceNumber1 == 1){
				scanResult_1.setTextColor(Color.GREEN);
				scanResult_1.setText("已获得第一张脸信息");
				isScaned1 = true;
				++faceNumber;
			}else{
				scanResult_1.setTextColor(Color.RED);
				scanResult_1.setText("不能识别，请更换照片");
				faceNumber1 = 1;
			}
			if(path3 == null){
				eyeDistance2 = findFace(path4);
			}else{
				eyeDistance2 = findFace(path3);
			}
			// After the first photo faceNumber1 is 1, so 2 here means the second photo added
			// exactly one face. For example, 0 faces in the first photo (forced to 1) and 1 face
			// in the second give 2.
			if(faceNumber1 == 2){
				scanResult_2.setTextColor(Color.GREEN);
				scanResult_2.setText("已获得第二张脸信息");
				isScaned2 = true;
				++faceNumber;
				Toast.makeText(this, "扫描分析完成", Toast.LENGTH_SHORT).show();
				checkResultImageView.setImageResource(R.drawable.result_1);
			}else{
				scanResult_2.setTextColor(Color.RED);
				scanResult_2.setText("不能识别，请更换照片");
				faceNumber1 = 2;
			}
			// Cancels the tick that run posted just before calling drawFace, which ends the
			// animation. timer goes back to 75 so the next scan starts from the same point.
			updateBarHandler.removeCallbacks(updateThread);
			timer = 75;
		}else if(timer>=100){
			scanResult_1.setTextColor(Color.YELLOW);
			scanResult_1.setText("分析脸部特征数据...");
			
			scanResult_2.setTextColor(Color.YELLOW);
			scanResult_2.setText("分析脸部特征数据...");
		}
    }
    

    // 寻找人脸
    private float findFace(String path) {

		// FaceDetector only accepts RGB_565 bitmaps. A sample size of 2 decodes at half width and
		// half height, which makes detection cheaper.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 记住必须是565
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 2;
		Bitmap myBitmap = BitmapFactory.decodeFile(path,
				options);
		// A photo that was deleted or can't be decoded counts as one without a face.
		if (myBitmap == null) {
			Toast.makeText(this, "请选择面部轮廓明显的照片", Toast.LENGTH_SHORT).show();
			return 0.1f;
		}

		int imageWidth = myBitmap.getWidth();
		int imageHeight = myBitmap.getHeight();
		
		// FaceDetector returns at most this many faces per photo, so the count added to
		// faceNumber1 never exceeds 5.
		int Allface = 5; // 一般分析5个人脸

		FaceDetector.Face[] myFace = new FaceDetector.Face[Allface];
		FaceDetector myFaceDetect = new FaceDetector(imageWidth, imageHeight,
				Allface);

		int numberOfFaceDetected = myFaceDetect.findFaces(myBitmap, myFace); // 从Bitmap中获取脸部识别，输出到myFace中
		
		// Added before the result is checked, so drawFace sees the count of faces in this photo
		// folded into its running total.
		faceNumber1 += numberOfFaceDetected;
		
		if (numberOfFaceDetected > 0) {
			// Returns on the first pass, so only the first detected face's eye distance is used.
			for (int i = 0; i < numberOfFaceDetected; i++) {
				FaceDetector.Face face = myFace[i];
				myBitmap.recycle();
				return face.eyesDistance();
			}

		} else {
			Toast.makeText(this, "请选择面部轮廓明显的照片", Toast.LENGTH_SHORT).show();
		}
		myBitmap.recycle();
		// 0.1 is returned whenever no face is measured; drawFace relies on faceNumber1, not on
		// this value, to decide success.
		return 0.1f;
	}
    
    //从相册获得图片提取出path返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// buttonValue, not requestCode, picks which slot is filled, so it must still hold the
		// value set by the button that started the picker. A result without a content URI, as
		// some cameras return, is treated as a cancelled pick.
		if (resultCode == RESULT_OK && data != null && data.getData() != null){
	        Uri uri = data.getData();
	        // Asks the media provider for the file path behind the returned URI, because findFace
	        // decodes from a file path rather than from the URI.
	        String[] proj = {MediaStore.Images.Media.DATA};
	        Cursor cursor = managedQuery(uri, proj, null, null, null);
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
	        cursor.moveToFirst();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			matrix = new Matrix();
			// The same 90-degree rotation is applied to whichever preview receives the new photo.
			matrix.postRotate(90f);
			
			if(buttonValue == 0){
				//判断当前位图资源是否被系统回收，如果没回收，则手动回收
				if (bmp1 !=null){
					bmp1.recycle();  
					bmp1 = null;
				}  
				path2 = null;
				path1= cursor.getString(column_index);
				bmp1 = BitmapFactory.decodeFile(path1, options);
				imageView1.setImageMatrix(matrix);
				imageView1.setImageBitmap(bmp1);
				
			}else if(buttonValue == 1){
				//判断当前位图资源是否被系统回收，如果没回收，则手动回收
				if (bmp2 !=null){
					bmp2.recycle();  
					bmp2 = null;
				}  
				path1 = null;
				path2= cursor.getString(column_index);
				bmp2 = BitmapFactory.decodeFile(path2, options);
				imageView1.setImageMatrix(matrix);
				imageView1.setImageBitmap(bmp2);
			}else if(buttonValue == 2){
				//判断当前位图资源是否被系统回收，如果没回收，则手动回收
				if (bmp3 !=null){
					bmp3.recycle();  
					bmp3 = null;
				}  
				path4 = null;
				path3= cursor.getString(column_index);
				bmp3 = BitmapFactory.decodeFile(path3, options);
				imageView2.setImageMatrix(matrix);
				imageView2.setImageBitmap(bmp3);
			}else if(buttonValue == 3){
				//判断当前位图资源是否被系统回收，如果没回收，则手动回收
				if (bmp4 !=null){
					bmp4.recycle();  
					bmp4 = null;
				}  
				path3 = null;
				path4= cursor.getString(column_index);
				bmp4 = BitmapFactory.decodeFile(path4, options);
				imageView2.setImageMatrix(matrix);
				imageView2.setImageBitmap(bmp4);
			}		      
	    }else{
	    	Toast.makeText(this, "请重新选择图片", Toast.LENGTH_SHORT).show();
	    }
	}	

	//线程 刷新显示
    Runnable updateThread = new Runnable() {
		public void run() {
			timer += 2;
			// Schedules the next tick before drawing, so drawFace can cancel that pending tick
			// from inside the same call when detection finishes.
			updateBarHandler.postDelayed(updateThread, 50);
			drawFace();
			// Growth stops once the right edge reaches 150 or more; the left and top edges move
			// outward by the same step, so the rectangle stays centred.
			if(rightValue<150){
				leftValue -= 2;
				topValue -= 2;
				rightValue += 2;
				bottomValue += 2;
			}
		}
	};
    
	/* 截屏 */
	@SuppressWarnings("unused")
	private Bitmap getCurScreen() { 
		View dView=this.getWindow().getDecorView(); 
		dView.setDrawingCacheEnabled(true); 
		dView.buildDrawingCache();
		Bitmap bitmap = dView.getDrawingCache();
		return bitmap; 
	}
    
    /* 监听手机的退出键 */
	private long exitTime = 0;
	public void ExitApp() {
		// 判断2次点击事件时间
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			// 结束广告服务
			AppConnect.getInstance(this).finalize();
			System.exit(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key goes to ExitApp and is consumed here; other keys, such as volume, pass on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/* 选择图片的方法 */
    private class SelectPhoto implements View.OnClickListener
    {
        public void onClick(View v) 
        {
        	if (Tools.isSound)
    		{
    			tools.playSound();
    		}
        	// Any new pick resets the result button's image and both scan flags, so both photos
        	// must be scanned again.
        	checkResultImageView.setImageResource(R.drawable.result_2);
        	isScaned1 = false;
        	isScaned2 = false;
        	switch(v.getId())
        	{
        	case R.id.album_change_pic1:
                buttonValue = 0;
                scanResult_1.setText(null);
            	imageView1_t.setBackgroundDrawable(null);
        		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        		intent.addCategory(Intent.CATEGORY_OPENABLE);
        		intent.setType("image/*");
        		// The request code matches buttonValue, but onActivityResult reads buttonValue and
        		// ignores the request code.
        		CoupleFaceActivity.this.startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
        		break;
        	case R.id.camera_change_pic1:
        		buttonValue = 1;
        		scanResult_1.setText(null);
            	imageView1_t.setBackgroundDrawable(null);
            	imageView1_t.setImageBitmap(null);
                // The camera intent carries no output location, so the photo's path comes only
                // from a content URI in the result, if the camera returns one.
                Intent intent_c1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent_c1, 1);
        		break;
        	case R.id.album_change_pic2:
        		buttonValue = 2;
        		scanResult_2.setText(null);
            	imageView2_t.setBackgroundDrawable(null);
                Intent intent_a2 = new Intent(Intent.ACTION_GET_CONTENT);
        		intent_a2.addCategory(Intent.CATEGORY_OPENABLE);
        		intent_a2.setType("image/*");
                CoupleFaceActivity.this.startActivityForResult(Intent.createChooser(intent_a2, "选择图片"), 2);
                break;
        	case R.id.camera_change_pic2:
        		buttonValue = 3;
        		scanResult_2.setText(null);
        		imageView2_t.setBackgroundDrawable(null);
            	imageView2_t.setImageBitmap(null);
                Intent intent_c2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent_c2, 3);
        		break;
        	}
        }
    }
    
    /* 扫描图片信息的方法 */
    private class ScanPhoto implements View.OnClickListener
    {
    	public void onClick(View v)
    	{
    		if (Tools.isSound) {
    			tools.playSound();
			}
    		scanResult_1.setText(null);
        	imageView1_t.setBackgroundDrawable(null);
        	scanResult_2.setText(null);
        	imageView2_t.setBackgroundDrawable(null);        	
    		// Each person needs at least one of their two paths filled before a scan can start.
    		if(path1==null && path2==null){
    			Toast.makeText(CoupleFaceActivity.this, "请选择你的照片", Toast.LENGTH_SHORT).show();
    		}else if(path3==null && path4==null){
    			Toast.makeText(CoupleFaceActivity.this, "请选择对方的照片", Toast.LENGTH_SHORT).show();
    		}else{
    			// Resets the face tally and collapses the rectangle to its centre before the first
    			// tick; timer is not reset here but by drawFace when the previous scan ended.
    			faceNumber1 = 0;
				faceNumber = 0;
				leftValue = 75; 
				topValue = 75;
				rightValue = 75;
				bottomValue = 75;
				scanResult_1.setText(null);
				scanResult_2.setText(null);
				updateBarHandler.post(updateThread);
    		}
    	}
    }
    
    /* 点击判断结果 */
    private class CheckButtonListener implements View.OnClickListener
    {
		/**
		 * myPoint is static on Tools and is read through the instance here, hence the suppression.
		 */
		@SuppressWarnings("static-access")
		public void onClick(View v) 
        {
			if (Tools.isSound) {
    			tools.playSound();
			}
			// With no points left, the offer dialog is shown instead and none of the photo checks
			// run.
			if (tools.myPoint>0) {
	        	if(path1==null&&path2==null){
	        		Toast.makeText(CoupleFaceActivity.this, "请选择双方照片", Toast.LENGTH_SHORT).show();
	        	}else if(path3!=null||path4!=null){
	        		if(isScaned1&&isScaned2){
	        			// Names are trimmed only to test for emptiness; the untrimmed text is what
	        			// goes into the bundle.
	        			if(editText1.getText().toString().trim().equals("")||editText2.getText().toString().trim().equals("")){
	        				Toast.makeText(CoupleFaceActivity.this, "双方姓名不能为空", Toast.LENGTH_SHORT).show();
	        			}else{
	        				// 照片可能来自相册或相机，比较双方实际使用的路径
	        				String myPath = path1 != null ? path1 : path2;
	        				String otherPath = path3 != null ? path3 : path4;
	        				if(myPath.equals(otherPath)){
	        					Toast.makeText(CoupleFaceActivity.this, "两张照片相同，重新选择", Toast.LENGTH_SHORT).show();
	        				}else{
	  	        			Bundle bundle = new Bundle();
	  	        			bundle.putString("name1", editText1.getText().toString());
	  	        			bundle.putString("name2", editText2.getText().toString());
	  	        			bundle.putFloat("eyeDistance1", eyeDistance1);
	  	        			bundle.putFloat("eyeDistance2", eyeDistance2);
	  					intent = new Intent();
	  					intent.setClass(CoupleFaceActivity.this, ResultActivity.class);
	  					intent.putExtras(bundle);
	  					startActivity(intent);	
	  					// The point is spent only after the result screen has been started.
	  					Tools.myPoint--;
	        				}
	        			}
	        		}else{
	        			Toast.makeText(CoupleFaceActivity.this, "请先扫描照片以获取面部特征值", Toast.LENGTH_SHORT).show();
	        		}
	        	}
        	} else {
        		alert.show();
        	}   		       	
        }
     }
    
    /* 免费获得桃花运 */
	private class DialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (tools.checkNetworkConnection(CoupleFaceActivity.this)) {
				AppConnect.getInstance(CoupleFaceActivity.this).showOffers(CoupleFaceActivity.this);
				// Ten points are added as soon as the offer wall is opened, on any reachable
				// network.
				tools.myPoint += 10;
			} else {
				Toast.makeText(CoupleFaceActivity.this, "网络不可用，请检查网络后再试", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/* 音效开关监听事件 */
	private class soundListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			if (Tools.isSound) {
				Tools.isSound = false;
				soundImageView.setImageResource(R.drawable.sound_close);
				Toast.makeText(CoupleFaceActivity.this, "声音关", Toast.LENGTH_SHORT).show();
			} else {
				// The sound plays before the flag is set, so turning sound back on plays the click
				// itself.
				tools.playSound();
				Tools.isSound = true;
				soundImageView.setImageResource(R.drawable.sound_open);
			}
		}
	}
	
	/* 帮助监听事件 */
	private class helpListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
        	if (Tools.isSound) {
    			tools.playSound();
			}
			// The help screen opens whether or not the click sound plays.
			Intent intent = new Intent(CoupleFaceActivity.this, HelpActivity.class);
			startActivity(intent);
		}
	}
}
