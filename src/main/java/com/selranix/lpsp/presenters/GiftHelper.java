/*
 * Loads the gift catalogue and sends gifts, each as a background AsyncTask on Presenter's shared
 * fifteen-thread pool, with results reported to one GiftView. Loading the list also asks
 * ImageLoader to fetch each gift's icon, so those downloads are requested before the list is
 * shown. Each request stores its task in a field, and onDestroy cancels both the last list task
 * and the last send task.
 */
package com.selranix.lpsp.presenters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.selranix.lpsp.api.ApiHelper;
import com.selranix.lpsp.presenters.viewinface.GiftView;
import com.selranix.lpsp.ui.widget.gift.GiftEntity;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 礼物助手类
 */
public class GiftHelper extends Presenter {


    private Context mContext;
    private GiftView mGiftListView;
    private GetGiftListTask mGetGiftListTask;
    private SendGiftTask sendGiftTask;

    public GiftHelper(Context context, GiftView listView) {
        mContext = context;
        mGiftListView = listView;
    }

    /**
     * 获取礼物列表
     */
    public void getGiftList() {
        mGetGiftListTask = new GetGiftListTask();
        mGetGiftListTask.executeOnExecutor(LIMITED_TASK_EXECUTOR);
    }

    /**
     * 发送礼物
     *
     * @param giftId
     */
    public void sendGift(String giftId, String to) {
        // The gift id and the recipient travel as varargs and arrive in doInBackground as
        // params[0] and params[1], so their order must match.
        sendGiftTask = new SendGiftTask();
        sendGiftTask.executeOnExecutor(LIMITED_TASK_EXECUTOR, giftId, to);
    }

    @Override
    public void onDestroy() {
        if (mGetGiftListTask != null) {
            mGetGiftListTask.cancel(true);
        }
        if (sendGiftTask != null) {
            sendGiftTask.cancel(true);
        }
    }


    class GetGiftListTask extends AsyncTask<String, String, ArrayList<GiftEntity>> {

        @Override
        protected ArrayList<GiftEntity> doInBackground(String... params) {
            ArrayList<GiftEntity> giftList = ApiHelper.getInstance().getGiftList();
            //下载礼物数据
            if (giftList != null) {
                for (GiftEntity gift : giftList) {
                    String icon = gift.getIcon();
                    // ImageLoader.loadImage only starts the download and returns, so this loop
                    // does not wait for any picture, and the list is returned right away.
                    downloadGiftPicture(icon);
                }
            }
            return giftList;
        }

        @Override
        protected void onPostExecute(ArrayList<GiftEntity> param) {
            // Runs on the UI thread; the list reaches the view exactly as the API returned it,
            // which is null when the API gave none.
            if (mGiftListView != null) {
                mGiftListView.showGiftInfo(param);
            }
        }
    }

    /**
     * 下载图片
     *
     * @param icon
     */
    private void downloadGiftPicture(String icon) {
        // Every callback is empty, so the outcome of an icon download, including a failure, has no
        // effect on the gift list.
        ImageLoader.getInstance().loadImage(icon, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }


    class SendGiftTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Reads the gift id and the recipient in the order sendGift queued them, and the API's
            // reply string goes unchanged to GiftView.sendGift.
            return ApiHelper.getInstance().sendGift(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String param) {
            if (mGiftListView != null) {
                mGiftListView.sendGift(param);
            }
        }
    }
}
