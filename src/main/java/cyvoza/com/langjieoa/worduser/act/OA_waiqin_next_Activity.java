/*
 * Collects and submits a field sign-in: the address passed in the intent, the current company, a
 * free-text note and up to nine images. onCreate loads admin_id and the company fields from
 * SharedPreferences, sets up the image grid and starts a once-a-second clock on handler. Picking
 * images goes through PictureSelector with request code 188, and its result replaces selectList.
 * Tapping tv_qiandao builds the form on a worker thread, JPEG- and Base64-encodes each image, and
 * posts it tagged "unionclock"; a 200 reply closes the screen. onDestroy stops the clock and
 * clears the picker's cache.
 */
package cyvoza.com.langjieoa.worduser.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qth.basemodule.adapter.GridImageAdapter;
import com.qth.basemodule.tool.SharedPreferencesHelper;
import com.qth.basemodule.tool.http.OkHttpEngine;
import com.qth.basemodule.tool.http.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyvoza.com.langjieoa.R;
import cyvoza.com.langjieoa.worduser.Api_OA_UrlHttp;
import cyvoza.com.langjieoa.worduser.BaseOaActivity;

import org.json.JSONException;
import org.json.JSONObject;

/*外勤签到*/
public class OA_waiqin_next_Activity extends BaseOaActivity implements View.OnClickListener {

    private RelativeLayout rlAll;
    private TextView tvTime;
    private TextView tvQiye;
    private EditText tvContent;
    private TextView tvGetAddress;
    private TextView tvQiandao;

    /**
     * Filled from the "address" intent extra and sent unchanged as the address field, so the
     * starting screen must supply it.
     */
    String address = "";
    private RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_waiqin_next_);
        initView();
        setTitleLayout("外勤签到");
        address = getIntent().getStringExtra("address");
        tvGetAddress.setText(address);
        admin_id = (String) SharedPreferencesHelper.get(context, "admin_id", "");
        company_name = (String) SharedPreferencesHelper.get(context, "company_name", "");
        company_id_oa = (String) SharedPreferencesHelper.get(context, "company_id_oa", "");
        tvQiye.setText("当前企业：" + company_name);

        initWidget();

        // The clock reads the device time only once here. After that it just adds 1000 per tick,
        // so it counts ticks rather than re-reading the system clock.
        time = System.currentTimeMillis();
        handler.post(runnable);
    }

    /**
     * Milliseconds shown by the clock; only onCreate and runnable write it.
     */
    long time;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick falls through without touching selectList, so earlier picks
        // remain.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 188) {
                    // Gallery and camera both use request 188, so both results land here. The new
                    // list replaces selectList and is handed to the adapter, so the grid and the
                    // upload read the same list.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        Log.i("qth图片-----》", localMedia.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private GridImageAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * 初始化图片选择器
     */
    private void initWidget() {
        recyclerView = findViewById(R.id.recyclerView);
        // The grid has three columns; setSelectMax(9) below caps how many images it lets the user
        // add.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards an empty selection. position indexes selectList directly, so the grid's
                // items must line up with it.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(OA_waiqin_next_Activity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(OA_waiqin_next_Activity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(OA_waiqin_next_Activity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    public String getTime(long time) {
        Date d3 = new Date(time);
        // Uses the device's default time zone and drops the date, so only hour, minute and second
        // are shown.
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");

        return sdf1.format(d3);
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The second is added before the time is displayed, so the first text, posted straight
            // from onCreate, already reads one second past the start: a start at 09:15:30 shows
            // 09:15:31.
            time = time + 1000;
            tvTime.setText("签到时间：" + getTime(time));
            // Re-posts itself every second. onDestroy must remove it, or the loop keeps running
            // and holds this activity after it closes.
            handler.postDelayed(this, 1000);
        }
    };

    private void initView() {
        rlAll = findViewById(R.id.rl_all);
        tvTime = findViewById(R.id.tv_time);
        tvQiye = findViewById(R.id.tv_qiye);
        tvContent = findViewById(R.id.tv_content);
        recyclerView = findViewById(R.id.recyclerView);
        tvGetAddress = findViewById(R.id.tv_getAddress);
        tvQiandao = findViewById(R.id.tv_qiandao);
        tvQiandao.setOnClickListener(this);
    }


    /**
     * 添加图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            new com.bigkoo.alertview.AlertView("选择图片来源", null, "取消", null,
                    new String[]{"相册", "拍照"},
                    context,
                    com.bigkoo.alertview.AlertView.Style.ActionSheet,
                    new com.bigkoo.alertview.OnItemClickListener() {
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                //相册
                                PictureSelector.create(OA_waiqin_next_Activity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .selectionMedia(selectList)
                                        .compress(true)
                                        .minimumCompressSize(100)
                                        .forResult(188);
                            } else if (position == 1) {
                                //拍照
                                PictureSelector.create(OA_waiqin_next_Activity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .compress(true)
                                        .forResult(188);
                            }

                        }
                    }).setCancelable(true).show();
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_qiandao) {
            showPopDialog();
            // Image reading and encoding run off the main thread. The request is started from this
            // thread too, and the reply arrives in callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Keys are the server's form fields; company_id takes the company_id_oa
                    // preference.
                    Map<String, String> maps = new HashMap<>();
                    maps.put("from_id", admin_id);
                    maps.put("address", address);
                    maps.put("company_id",company_id_oa);
                    maps.put("desc", tvContent.getText().toString());
                    // Unlike i, n counts only images that were actually encoded, so a skipped file
                    // leaves no gap in the key numbers.
                    int n = 0;
                    for (int i = 0; i < selectList.size(); i++) {
                        try {
                            // Each upload is read from getCompressPath, or from the picked file when
                            // it was not compressed. A missing or undecodable file is skipped.
                            String path = selectList.get(i).getCompressPath();
                            FileInputStream in = new FileInputStream(path != null ? path : selectList.get(i).getPath());
                            Bitmap tp_Bit = BitmapFactory.decodeStream(in);
                            in.close();
                            if (tp_Bit == null) continue;
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            int quality = 90;
                            tp_Bit.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                            // 超过 512KB 时逐步降低质量重新压缩
                            while (byteArrayOutputStream.toByteArray().length / 1024 > 512 && quality >= 10) {
                                byteArrayOutputStream.reset();
                                tp_Bit.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                                quality -= 10;
                            }
                            byte[] thatByte = byteArrayOutputStream.toByteArray();
                            // Keys follow the order of the images sent: img[0], img[1] and so on. DEFAULT
                            // flags make Base64 insert line breaks into the value.
                            maps.put("img[" + n++ + "]", Base64.encodeToString(thatByte, Base64.DEFAULT));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    showPopDialog();
                    // Sent as a POST with the same "unionclock" tag that the callback checks.
                    OkHttpEngine.getInstance().postAsynHttp(callback, "unionclock", Api_OA_UrlHttp.signout_addsignout, Api_OA_UrlHttp.postParams(maps));
                }
            }).start();

        }
    }

    ResultCallback callback = new ResultCallback() {
        @Override
        public void onError(String thatTag, Exception e) {
            Log.e("qth", "接口返回结果:" + "网络请求错误！");
            endLoading();
        }

        @Override
        public void onResponse(String thatTag, String result) {
            endLoading();
            Log.e("qth", "接口名称：" + thatTag);
            Log.e("qth", "接口返回结果:" + result);
            if (TextUtils.isEmpty(thatTag) || TextUtils.isEmpty(result)) {
                Toast.makeText(OA_waiqin_next_Activity.this, "网络异常，数据获取失败！", Toast.LENGTH_LONG).show();
                return;
            }
            if (thatTag.equals("unionclock")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success closes the screen. Any other code shows msg and leaves the form and
                    // its images in place for another try.
                    if (jsonObject.getInt("code") == 200) {
                        showToast("签到成功");
                        finish();
                    } else {
                        showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        // Removes the picture selector's cached files once the screen is gone, after the clock has
        // been stopped.
        PictureFileUtils.deleteCacheDirFile(this);
    }
}
