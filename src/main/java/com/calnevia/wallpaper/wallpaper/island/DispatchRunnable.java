/*
 * Runs one of twenty branches chosen by taskType, casting target and argument to whatever that
 * branch needs. The branches cover a wallpaper drawing loop, stored stat sends, task and coroutine
 * resumption, event delivery, login and timeout dialogs, image preparation for sharing, report and
 * config uploads, and guarded runs that signal completion. Each constructor only fixes taskType
 * and the two operands, so a caller must pair a type with matching objects or run() fails with
 * ClassCastException. run() is the single entry point, and only branch 9 writes a field, replacing
 * argument with the next queued task so a re-dispatched instance resumes from there.
 */
package com.calnevia.wallpaper.wallpaper.island;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.ConditionVariable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.webkit.WebView;

import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import com.facebook.imagepipeline.producers.w;
import com.tencent.open.web.security.JniInterface;

import async.Resumable;
import auth.AuthDialog;
import auth.DialogListener;
import auth.LoginAgent;
import auth.TencentAuthStore;
import biz.BizContext;
import app.auth.AuthError;
import app.auth.AuthListener;
import app.ui.player.TaggedHolder;
import config.DynamicConfig;
import config.SyncTask;
import constants.Paths;
import coroutine.CoroutineExceptions;
import coroutine.CoroutineQueue;
import coroutine.ExecutorDispatcher;
import dispatch.BoundedDispatcher;
import events.EventDispatcher;
import events.PayRequest;
import events.PendingPost;
import imageload.ProgressSubscriber;
import logging.Logger;
import network.HttpResponse;
import network.RtspRequestEvent;
import openutil.BundleFactory;
import openutil.ConfigStore;
import openutil.Global;
import openutil.TaskTracker;
import options.Flags;
import platform.JsResultCallback;
import platform.NetworkCallbackHolder;
import report.ReportUploader;
import app.reporting.ReportClient;
import share.CompressHandler;
import app.common.CommonUtils;
import stats.EventRecorder;
import stats.ResultFactory;
import stats.StatSender;
import tasks.TaskCompletionSource;
import tracing.TraceHelper;
import util.ImageUtils;
import util.PayLauncher;
import util.ResultCallback;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Runs one of several small tasks, selected by {@code taskType}, on {@code target} and {@code argument}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 18 reaches the default branch, which
     * expects a ConditionVariable target and a SyncTask argument.
     */
    public final int taskType;
    public final Object target;
    /**
     * Left non-final because branch 9 stores each next task here before it runs.
     */
    public Object argument;

    public DispatchRunnable(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Sets the same three fields as the first constructor, only with the parameters in another
     * order.
     */
    public DispatchRunnable(Object argument, Object target, int taskType, boolean swapped) {
        this.taskType = taskType;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Builds a type 4 job that polls a new RtspRequestEvent created with 7 and false, and hands
     * what it yields to eventDispatcher.
     */
    public DispatchRunnable(EventDispatcher eventDispatcher) {
        this.taskType = 4;
        this.target = eventDispatcher;
        this.argument = new RtspRequestEvent(7, false);
    }

    /**
     * Builds the type 12 job: imagePath is the source file and compressHandler receives the result
     * message.
     */
    public DispatchRunnable(String imagePath, CompressHandler compressHandler, Activity activity) {
        this.taskType = 12;
        this.argument = imagePath;
        this.target = compressHandler;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            // Drawing loop that holds the calling thread until the engine is hidden or isDrawing
            // is cleared, pausing about 16 ms between passes.
            case 0:
                ((IslandEngine) this.target).isDrawing = true;
                // Counts failed passes in a row; ten end this loop, so a single bad frame only
                // costs a 50 ms pause.
                int errorCount = 0;
                while (true) {
                    // Both flags are read again on every pass, so clearing either one from another
                    // thread stops the loop after the current pass.
                    IslandEngine engine = (IslandEngine) this.target;
                    if (!engine.isVisible || !engine.isDrawing) {
                        break;
                    }
                    try {
                        // While the surface is missing or invalid the loop polls every 100 ms
                        // without updating the scene or touching errorCount.
                        if (((SurfaceHolder) this.argument).getSurface() == null
                            || !((SurfaceHolder) this.argument).getSurface().isValid()) {
                            Log.w("IslandWallpaperService", "Surface is invalid, waiting...");
                            Thread.sleep(100);
                        } else {
                            // The scene advances on every pass, but a canvas is locked only when
                            // needsRedraw is set, so an unchanged scene skips drawing.
                            IslandEngine.updateScene(engine);
                            if (engine.needsRedraw) {
                                // lockCanvas may return null; the frame is then skipped and
                                // needsRedraw stays set for the next pass.
                                Canvas canvas = ((SurfaceHolder) this.argument).lockCanvas();
                                if (canvas != null) {
                                    try {
                                        IslandEngine.drawFrame(engine, canvas);
                                        // Cleared only after drawFrame returns, so a draw that
                                        // throws leaves the flag set and the frame is tried again.
                                        engine.needsRedraw = false;
                                    } catch (Throwable t) {
                                        ((SurfaceHolder) this.argument).unlockCanvasAndPost(canvas);
                                        // The canvas is posted before rethrowing so the surface is
                                        // not left locked; an Exception then reaches the outer
                                        // catch and counts toward the limit.
                                        throw t;
                                    }
                                    ((SurfaceHolder) this.argument).unlockCanvasAndPost(canvas);
                                    // Only a fully drawn frame clears the error streak
                                    errorCount = 0;
                                }
                            }
                            // A 16 ms pause caps the loop near 60 passes per second, fewer once
                            // drawing time is added.
                            Thread.sleep(16);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCount++;
                        // Example: failures on passes 1 to 9, then a pass with needsRedraw false,
                        // then another failure still reach 10 here, because only a drawn frame
                        // resets the count.
                        if (errorCount >= 10) {
                            Log.e("IslandWallpaperService", "Too many consecutive errors, restarting drawing loop");
                            if (engine.isVisible) {
                                SurfaceHolder surfaceHolder = (SurfaceHolder) this.argument;
                                if (surfaceHolder != null) {
                                    // A still-visible engine gets startDrawing with the same
                                    // holder; this loop breaks either way, whether or not a
                                    // restart was requested.
                                    engine.startDrawing(surfaceHolder);
                                }
                            }
                            break;
                        }
                        try {
                            // An interrupt during this back-off ends the loop, while an interrupt
                            // during the 100 ms or 16 ms sleeps is caught above as an Exception
                            // and counted as an error.
                            Thread.sleep(50);
                        } catch (InterruptedException interrupted) {
                            break;
                        }
                    }
                }
                // Reached through every break and logs the two flags that decide whether the loop
                // keeps running.
                StringBuilder sb = new StringBuilder("Drawing loop ended. isVisible: ");
                IslandEngine islandEngine = (IslandEngine) this.target;
                sb.append(islandEngine.isVisible);
                sb.append(", isDrawing: ");
                sb.append(islandEngine.isDrawing);
                Log.d("IslandWallpaperService", sb.toString());
                return;
            // Sends the argument through StatSender when it is non-empty, then drains stored
            // records; an empty argument skips straight to draining, and a failed send ends the
            // branch.
            case 1:
                if (TextUtils.isEmpty((String) this.argument) || StatSender.send((Context) this.target, (String) this.argument)) {
                    // Sends up to four stored records, stopping at the first one that is missing or fails
                    for (int attempt = 0; attempt < 4; attempt++) {
                        String storedValue = null;
                        // Locking the CommonUtils class object serializes this peek with any other
                        // code that synchronizes on that class.
                        Class<CommonUtils> lock = CommonUtils.class;
                        synchronized (lock) {
                            Logger.d("RecordPref", "stat peek");
                            if ((Context) this.target != null) {
                                // Only the first entry in insertion order of records is read, and
                                // this block removes nothing from it.
                                PayRequest payRequest = CommonUtils.loadStatRecord((Context) this.target);
                                if (!((LinkedHashMap) payRequest.records).isEmpty()) {
                                    try {
                                        LinkedHashMap linkedHashMap = (LinkedHashMap) payRequest.records;
                                        // A failure while reading the entry is logged and leaves
                                        // storedValue null, which ends the drain below.
                                        storedValue = (String) ((Map.Entry) linkedHashMap.entrySet().iterator().next()).getValue();
                                    } catch (Throwable t) {
                                        Logger.e(t);
                                    }
                                }
                            }
                        }
                        // The send runs outside the lock, so the lock covers only the read of the
                        // stored records.
                        if (TextUtils.isEmpty(storedValue) || !StatSender.send((Context) this.target, storedValue)) {
                            return;
                        }
                    }
                    return;
                } else {
                    return;
                }
            // Calls the Callable target and settles the task held in argument's payload: a value
            // sets the result, CancellationException cancels, and any other Exception goes to
            // setTaskException.
            case 2:
                TaggedHolder taggedHolder = (TaggedHolder) this.argument;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) taggedHolder.payload;
                try {
                    // trySetResult returns false for a task already settled; the
                    // IllegalStateException thrown here is itself caught below and passed to
                    // setTaskException.
                    if (!taskCompletionSource.trySetResult(((Callable) this.target).call())) {
                        throw new IllegalStateException("Cannot set the result of a completed task.");
                    }
                } catch (CancellationException e) {
                    if (!taskCompletionSource.trySetCancelled()) {
                        // Thrown from inside a catch block, so unlike the one above it leaves
                        // run() instead of reaching setTaskException.
                        throw new IllegalStateException("Cannot cancel a completed task.");
                    }
                } catch (Exception e) {
                    taggedHolder.setTaskException(e);
                }
                return;
            // Passes argument to resumeUndispatched on the CoroutineQueue target; branch 5 makes
            // the same call with the operands' roles swapped.
            case 3:
                ((CoroutineQueue) this.target).resumeUndispatched((ExecutorDispatcher) this.argument);
                return;
            case 4:
                // Polls one pending post and delivers it; an empty poll becomes an
                // IllegalStateException thrown out of run().
                PendingPost pendingPost = ((RtspRequestEvent) this.argument).poll();
                if (pendingPost != null) {
                    ((EventDispatcher) this.target).deliver(pendingPost);
                    return;
                }
                throw new IllegalStateException("No pending post available");
            case 5:
                ((CoroutineQueue) this.argument).resumeUndispatched((kotlinx.coroutines.android.a_2) this.target);
                return;
            case 6:
                // Resumes the intercepted continuation in argument with a failure wrapping the
                // Throwable target, so the waiting coroutine receives that exception.
                TraceHelper.intercepted((Resumable) this.argument).resumeWith(ResultKt.createFailure((Throwable) this.target));
                return;
            case 7:
                // WebView methods must be called on the thread that created the view, so this
                // branch has to run there; a new JsResultCallback receives the script result.
                JsResultCallback jsResultCallback = new JsResultCallback();
                ((WebView) this.argument).evaluateJavascript((String) this.target, jsResultCallback);
                return;
            case 8:
                ((NetworkCallbackHolder) this.target).connectivityManager.unregisterNetworkCallback((NetworkCallbackHolder) this.argument);
                return;
            // Runs tasks from the BoundedDispatcher target one after another on this thread; a
            // throwing task goes to CoroutineExceptions.handle and the next task still runs.
            case 9:
                // Example: the first task and 15 more run here; fetching the 16th queued task
                // brings the count to 16, and if isDispatchNeeded is true this runnable is
                // dispatched with that task as argument, otherwise it keeps going and checks again
                // after each later task.
                int taskCount = 0;
                while (true) {
                    try {
                        ((Runnable) this.argument).run();
                    } catch (Throwable t) {
                        CoroutineExceptions.handle(t, EmptyCoroutineContext.INSTANCE);
                    }
                    BoundedDispatcher worker = (BoundedDispatcher) this.target;
                    // A null from nextTask ends the branch without any re-dispatch.
                    Runnable next = worker.nextTask();
                    if (next != null) {
                        // Kept in the field rather than a local so a re-dispatched instance starts
                        // with this task.
                        this.argument = next;
                        taskCount++;
                        if (taskCount < 16) {
                            continue;
                        } else {
                            // After a batch of tasks, hand this runnable back to the dispatcher if it wants that
                            CoroutineDispatcher coroutineDispatcher = worker.dispatcher;
                            if (coroutineDispatcher.isDispatchNeeded(worker)) {
                                coroutineDispatcher.dispatch(worker, this);
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                }
            // Opens a login UI on the Activity argument: an AuthDialog loading the string taken
            // from the target when secureLibLoaded is true, otherwise a fallback dialog built from
            // the LoginAgent's buildUrl() result.
            case 10:
                boolean secureLibLoaded = JniInterface.a;
                Activity activity = (Activity) this.argument;
                w pendingLogin = (w) this.target;
                TencentAuthStore tencentAuthStore = (TencentAuthStore) ((LoginAgent) pendingLogin.d).store;
                if (secureLibLoaded) {
                    String loginUrl = (String) pendingLogin.b;
                    String agentTag = LoginAgent.TAG;
                    AuthDialog authDialog = new AuthDialog(activity, 16973840);
                    // Dialog fields are set directly after construction: load state cleared, a
                    // 30000 ms timeout, and a DialogListener wrapping the caller's AuthListener
                    // for the same URL.
                    authDialog.loadFinished = false;
                    authDialog.loadStartTime = 0;
                    authDialog.timeoutMillis = 30000;
                    authDialog.activity = activity;
                    authDialog.url = loginUrl;
                    authDialog.listener = new DialogListener(authDialog, loginUrl, (AuthListener) pendingLogin.c);
                    // The handler is bound to the activity's main looper, so its messages are
                    // handled on that thread.
                    authDialog.handler = new android.support.v4.media.a_2(authDialog, authDialog.listener, activity.getMainLooper());
                    authDialog.action = "action_login";
                    authDialog.flags = new Flags(3);
                    authDialog.getWindow().setSoftInputMode(32);
                    // Showing is skipped for a finishing activity, and the built dialog is then
                    // dropped without being shown.
                    if (!activity.isFinishing()) {
                        authDialog.show();
                        return;
                    }
                    return;
                }
                TaggedHolder.warn("openSDK_LOG.AuthAgent", "OpenUi, secure so load failed, goto download QQ.");
                Object obj = com.tencent.open.a_2.j;
                String fallbackTag = LoginAgent.TAG;
                Dialog downloadDialog = new com.tencent.open.a_2(activity, ((LoginAgent) pendingLogin.d).buildUrl(), (AuthListener) pendingLogin.c, tencentAuthStore);
                if (!activity.isFinishing()) {
                    downloadDialog.show();
                    return;
                }
                return;
            // Handles a load timeout: only when the timed-out URL equals the dialog's current
            // retryUrl is an AuthError with code 9002 sent to the listener and the dialog
            // dismissed; a timeout for any other URL does nothing.
            case 11:
                String timeoutUrl = (String) this.argument;
                AuthDialog timedOutDialog = (AuthDialog) this.target;
                TaggedHolder.verbose("openSDK_LOG.AuthDialog", "-->timeoutUrl: " + timeoutUrl + " | mRetryUrl: " + timedOutDialog.retryUrl);
                // argument must be non-null, since equals is called on it.
                if (timeoutUrl.equals(timedOutDialog.retryUrl)) {
                    timedOutDialog.listener.onError(new AuthError(9002, "请求页面超时，请稍后重试！", timedOutDialog.retryUrl));
                    timedOutDialog.dismiss();
                    return;
                }
                return;
            // Decodes the image at argument, compresses it when ImageUtils reports it out of
            // bound, and sends compressHandler either message 101 carrying a two-path list or a
            // failure message.
            case 12:
                String imagePath = (String) this.argument;
                CompressHandler compressHandler = (CompressHandler) this.target;
                try {
                    // A null bitmap skips the whole block and falls through to the failure message
                    // with arg1 3.
                    Bitmap bitmap = ImageUtils.decodeBitmap(imagePath);
                    if (bitmap != null) {
                        Context context = Global.context;
                        if (context == null) {
                            context = null;
                        }
                        File imagesDir;
                        // The first app-specific external directory for Images is preferred; a
                        // throwing call or an empty array falls back to the cache directory.
                        if (context != null) {
                            File[] externalFilesDirs;
                            try {
                                externalFilesDirs = context.getExternalFilesDirs("Images");
                            } catch (Throwable t) {
                                TaggedHolder.error("openSDK_LOG.Util", "getExternalFilesDirs exception", t);
                                externalFilesDirs = null;
                            }
                            imagesDir = externalFilesDirs != null && externalFilesDirs.length > 0 ? externalFilesDirs[0] : null;
                        } else {
                            imagesDir = null;
                        }
                        String cachePath;
                        String destDir;
                        if (imagesDir != null) {
                            // cachePath stays null on this route, and that null later selects the
                            // copy step.
                            destDir = imagesDir.getAbsolutePath() + File.separator + Paths.imageDir + File.separator;
                            cachePath = null;
                        } else {
                            Context cacheContext = Global.context;
                            if (cacheContext == null) {
                                cacheContext = null;
                            }
                            File cacheDir = cacheContext != null ? cacheContext.getCacheDir() : null;
                            if (cacheDir == null) {
                                TaggedHolder.info("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage() getCacheDir = null,return error");
                                // With neither directory available, arg1 is 102 and what keeps
                                // obtainMessage()'s default of 0; this return skips the failure
                                // message below.
                                Message errorMessage = compressHandler.obtainMessage();
                                errorMessage.arg1 = 102;
                                compressHandler.sendMessage(errorMessage);
                                return;
                            }
                            cachePath = cacheDir.getAbsolutePath();
                            destDir = cachePath + File.separator + Paths.imageDir + File.separator;
                            TaggedHolder.info("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage() use cache dir=" + destDir);
                        }
                        String fileName = "share2qq_temp" + BundleFactory.digest(imagePath) + ".jpg";
                        if (ImageUtils.isOutOfBound(imagePath)) {
                            TaggedHolder.info("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage() out of bound,compress!");
                            // An empty result from compressBitmap keeps the original path, so the
                            // message can still name an uncompressed file.
                            String compressedPath = ImageUtils.compressBitmap(bitmap, destDir, fileName);
                            if (!TextUtils.isEmpty(compressedPath)) {
                                imagePath = compressedPath;
                            }
                        } else {
                            TaggedHolder.info("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage() not out of bound,not compress!");
                        }
                        // From here on imagePath names the compressed file when one was written,
                        // so the directory check and the copy apply to it.
                        boolean isAppSpecificDir = BundleFactory.isAppSpecificDir(imagePath);
                        TaggedHolder.info("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage() check file isAppSpecificDir=" + isAppSpecificDir);
                        // Always filled with two entries, the usable path first and the
                        // app-specific copy second; either may be null.
                        ArrayList arrayList = new ArrayList(2);
                        String appSpecificPath;
                        if (isAppSpecificDir) {
                            appSpecificPath = imagePath;
                        } else if (TextUtils.isEmpty(cachePath)) {
                            // Copy into the app specific external directory when it was available
                            String targetPath = destDir + fileName;
                            boolean copied = BundleFactory.copyFile(imagePath, targetPath);
                            TaggedHolder.info("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage() sd permission not denied. copy to app sepcific:" + targetPath + ",isSuccess=" + copied);
                            // A failed copy leaves the second entry null.
                            appSpecificPath = copied ? targetPath : null;
                        } else {
                            appSpecificPath = null;
                        }
                        arrayList.add(imagePath);
                        arrayList.add(appSpecificPath);
                        // With two entries always present this reduces to at least one non-null
                        // path; both null falls through to the failure message.
                        if (arrayList.size() >= 2 && (arrayList.get(0) != null || arrayList.get(1) != null)) {
                            TaggedHolder.info("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage() return success ! destFilePath=[" + ((String) arrayList.get(0)) + "," + ((String) arrayList.get(1)) + "]");
                            Message successMessage = compressHandler.obtainMessage(101);
                            successMessage.obj = arrayList;
                            compressHandler.sendMessage(successMessage);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Any Exception from decoding, compressing or copying is logged and ends in
                    // the same failure message.
                    TaggedHolder.error("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage runnable exception e:", e);
                }
                TaggedHolder.logFailure("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage() return failed!");
                // This failure sets what to 102 and arg1 to 3, unlike the no-directory case, which
                // sets only arg1.
                Message failMessage = compressHandler.obtainMessage(102);
                failMessage.arg1 = 3;
                compressHandler.sendMessage(failMessage);
                return;
            // Passes the data source in target to the ProgressSubscriber argument's
            // onProgressUpdate.
            case 13:
                ((ProgressSubscriber) this.argument).onProgressUpdate((com.facebook.datasource.a_2) this.target);
                return;
            // Appends the report to the uploader's pendingReports and flushes only when the
            // network is available; offline, the report stays in the list and only a log line is
            // written.
            case 14:
                ReportUploader reportUploader = (ReportUploader) this.target;
                List list = reportUploader.pendingReports;
                com.tencent.open.b.c report = (com.tencent.open.b.c) this.argument;
                list.add(report);
                Context networkContext = Global.context;
                if (networkContext == null) {
                    networkContext = null;
                }
                if (BundleFactory.isNetworkAvailable(networkContext)) {
                    try {
                        // Exceptions from flush are logged and not rethrown.
                        ReportUploader.flush(reportUploader);
                        return;
                    } catch (Exception e) {
                        TaggedHolder.error("AttaReporter", "Exception", e);
                        return;
                    }
                } else {
                    TaggedHolder.verbose("AttaReporter", "attaReport net disconnect, " + report);
                    return;
                }
            // Fetches the remote policy config with the HashMap argument as parameters and applies
            // the parsed JSON body to the ConfigStore; a failed request or parse is only logged.
            case 15:
                ConfigStore configStore = (ConfigStore) this.target;
                try {
                    HttpResponse response = RtspRequestEvent.getInstance().request("https://cgi.connect.qq.com/qqconnectopen/openapi/policy_conf", (HashMap) this.argument);
                    String body = response.body();
                    TaggedHolder.info("openSDK_LOG.OpenConfig", "update: get config statusCode " + response.statusCode());
                    ConfigStore.applyConfig(configStore, BundleFactory.parseJson(body));
                } catch (Exception e) {
                    TaggedHolder.error("openSDK_LOG.OpenConfig", "get config error ", e);
                }
                // Runs after both success and failure, so a failed fetch still returns updateState
                // to 0.
                configStore.updateState = 0;
                return;
            // Runs the Runnable argument and calls onTaskDone in finally, so the tracker is told
            // even when the task throws; the exception still leaves run().
            case 16:
                TaskTracker taskTracker = (TaskTracker) this.target;
                try {
                    ((Runnable) this.argument).run();
                    return;
                } finally {
                    taskTracker.onTaskDone();
                }
            // Uploads the DataReportRequest through the client's delegate and keeps the outcome in
            // ReportClient.lastResult; any Throwable is replaced by a failed result whose
            // resultCode carries the stack trace text.
            case 17:
                ReportClient reportClient = (ReportClient) this.target;
                try {
                    ReportClient.lastResult = ((DataReportService) reportClient.delegate).reportData((DataReportRequest) this.argument);
                    Log.d("APSecuritySdk", "rpc success");
                    return;
                } catch (Throwable t) {
                    DataReportResult result = new DataReportResult();
                    // lastResult is a static field shared by all clients, so the last upload to
                    // finish sets it.
                    ReportClient.lastResult = result;
                    result.success = false;
                    StringWriter stackTrace = new StringWriter();
                    t.printStackTrace(new PrintWriter(stackTrace));
                    result.resultCode = "static data rpc upload error, " + stackTrace.toString();
                    StringWriter logTrace = new StringWriter();
                    t.printStackTrace(new PrintWriter(logTrace));
                    Log.d("APSecuritySdk", "rpc failed:" + logTrace.toString());
                    return;
                }
            // When the launcher's BizContext exists but its activity was never created, records
            // ErrActNotCreated and, if the dynamic config sets returnOnStartFailure, marks the
            // result returned and passes ResultFactory's default result to the callback.
            case 18:
                PayLauncher payLauncher = (PayLauncher) this.target;
                BizContext bizContext = payLauncher.bizContext;
                if (bizContext != null && !bizContext.activityCreated) {
                    EventRecorder.record(bizContext, "biz", "ErrActNotCreated", "");
                    if (DynamicConfig.getInstance().returnOnStartFailure) {
                        payLauncher.bizContext.resultReturned = true;
                        String defaultResult = ResultFactory.defaultResult();
                        ((ResultCallback) this.argument).onResult(defaultResult);
                        return;
                    }
                    return;
                }
                return;
            // Runs the SyncTask argument and opens the ConditionVariable in finally, so a thread
            // waiting in block() is released even when the task throws.
            default:
                ConditionVariable conditionVariable = (ConditionVariable) this.target;
                try {
                    ((SyncTask) this.argument).run();
                    return;
                } finally {
                    conditionVariable.open();
                }
        }
    }
}
