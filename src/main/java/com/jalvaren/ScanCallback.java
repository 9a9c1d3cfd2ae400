/*
 * Receives scanner progress and turns each event into a message posted to the presenter's activity
 * with what R.id.io, which the presenter passes to handleEvent. It also keeps the presenter's
 * running byte counters and scanFinished flag, resetting them when a scan starts. Over-scan items
 * update the totals and are forwarded one by one. System cache items are forwarded only after the
 * over-scan has reported done.
 */
package com.jalvaren;

import android.os.Message;

import com.jalvaren.booster.cleaner.R;

import java.math.BigDecimal;
import java.util.ArrayList;

class ScanCallback implements JunkScanner.ScanListener {
    final JunkCleanPresenter presenter;
    ScanCallback(JunkCleanPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onScanStarted() {
        Message msg = Message.obtain();
        msg.what = R.id.io;
        msg.obj = new Placeholder();
        presenter.getActivity().postMessage(msg);

        // Counters are reset for each scan, so calling startScan again starts from zero.
        presenter.junkSize = 0;
        presenter.cacheSize = 0;
        presenter.scanFinished = false;
    }

    @Override
    public void onScanFinished(SourceModel result) {
        Message msg = Message.obtain();
        msg.what = R.id.io;
        msg.obj = new SourceHolder(result);
        presenter.getActivity().postMessage(msg);
    }

    @Override
    public void onOverScanItem(ItemModel item) {
        // Both counters grow by the same sizes, so they stay equal within one scan.
        presenter.cacheSize += item.getSize();
        presenter.junkSize += item.getSize();
        // Converts bytes to megabytes, rounded half-up to two places: 1,572,864 bytes gives 1.5,
        // sent below as the string "1.5".
        double cacheMb = new BigDecimal((double)(presenter.cacheSize)/1024/1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        Message msg = Message.obtain();
        msg.what = R.id.io;
        msg.obj = new TimedName(SizeFormatter.format(presenter.junkSize), presenter.junkSize);
        presenter.getActivity().postMessage(msg);
        Message msg2 = Message.obtain();
        msg2.what = R.id.io;
        msg2.obj = new NameHolder("" + cacheMb);
        presenter.getActivity().postMessage(msg2);

        Message msg3 = Message.obtain();
        msg3.what = R.id.io;
        msg3.obj = new ItemRef(1, item);
        presenter.getActivity().postMessage(msg3);
    }

    @Override
    public void onSysCacheItem(ItemModel item) {
        // Only after onOverScanDone has set scanFinished is each system cache item also forwarded;
        // earlier items only count toward the totals.
        if (presenter.scanFinished) {
            Message msg4 = Message.obtain();
            msg4.what = R.id.io;
            msg4.obj = new ItemRef(0, item);
            presenter.getActivity().postMessage(msg4);
        }

        presenter.cacheSize += item.getSize();
        presenter.junkSize += item.getSize();
        double cacheMb = new BigDecimal((double)(presenter.cacheSize)/1024/1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        Message msg = Message.obtain();
        msg.what = R.id.io;
        msg.obj = new TimedName(SizeFormatter.format(presenter.junkSize), presenter.junkSize);
        presenter.getActivity().postMessage(msg);
        Message msg2 = Message.obtain();
        msg2.what = R.id.io;
        msg2.obj = new NameHolder("" + cacheMb);
        presenter.getActivity().postMessage(msg2);

    }

    @Override
    public void onOverScanDone(ArrayList<ItemModel> apkResults, ArrayList<ItemModel> dumpResults, ArrayList<ItemModel> residualResults) {
        // Progress and size labels are posted for codes 1, 3 and 2 in that order, and each label
        // sums its matching result list.
        Message result = Message.obtain();
        result.what = R.id.io;
        CountHolder mCount;

        mCount = new CountHolder(1);
        result.obj = mCount;
        presenter.getActivity().postMessage(result);

        result = Message.obtain();
        result.what = R.id.io;
        mCount = new CountHolder(3);
        result.obj = mCount;
        presenter.getActivity().postMessage(result);

        result = Message.obtain();
        result.what = R.id.io;
        mCount = new CountHolder(2);
        result.obj = mCount;
        presenter.getActivity().postMessage(result);

        result = Message.obtain();
        result.what = R.id.io;
        CodedLabel mLabel = null;
        mLabel = new CodedLabel(1, presenter.formatTotalSize(apkResults));
        result.obj = mLabel;
        presenter.getActivity().postMessage(result);

        result = Message.obtain();
        result.what = R.id.io;
        mLabel = new CodedLabel(3, presenter.formatTotalSize(dumpResults));
        result.obj = mLabel;
        presenter.getActivity().postMessage(result);

        result = Message.obtain();
        result.what = R.id.io;
        mLabel = new CodedLabel(2, presenter.formatTotalSize(residualResults));
        result.obj = mLabel;
        presenter.getActivity().postMessage(result);

        // Set last, after all the done messages are posted.
        presenter.scanFinished = true;
    }




    @Override
    public void onSysCacheDone(ArrayList<ItemModel> results) {
        Message result = Message.obtain();
        result.what = R.id.io;
        CountHolder mCount = new CountHolder(0);
        result.obj = mCount;
        presenter.getActivity().postMessage(result);

        result = Message.obtain();
        result.what = R.id.io;
        CodedLabel mLabel = new CodedLabel(0, presenter.formatTotalSize(results));
        result.obj = mLabel;
        presenter.getActivity().postMessage(result);
    }


}
