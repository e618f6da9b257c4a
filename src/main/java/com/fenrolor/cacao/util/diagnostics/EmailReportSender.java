/*
 * Builds a plain-text report footer with the OS release, device name and app label, appends a
 * fragment for each stored leaf, and opens a mailto link that carries the text as the email body.
 * The same StringBuilder is captured by the whole reactive chain. Each mapping step appends to it
 * in place, and the final subscriber reads it once the list completes.
 */
package com.fenrolor.cacao.util.diagnostics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.repository.LeafRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger2;
import rx.Observable;

public class EmailReportSender {

    private Context context;
    private LeafRepository leafRepository;

    public EmailReportSender(Context context, LeafRepository leafRepository) {
        this.context = context;
        this.leafRepository = leafRepository;
    }

    public void sendEmailReport() {
        StringBuilder stringBuilder = new StringBuilder(45);
        stringBuilder.append("\n\n---------------\n")
                .append("Android ")
                .append(Build.VERSION.RELEASE)
                .append(", ")
                .append(DeviceInfo.getDeviceName())
                .append(", Lumora App ")
                .append("3.3.2")
                .append('\n');

        // Only the first emission of the leaf query is used. The list that toList collects holds
        // the same builder repeated, so onLeavesLoaded ignores it and sends the captured builder.
        leafRepository.query(LeafRepository.all())
                .first()
                .switchMap(EmailReportSender::wrapLeafList)
                .flatMap(Observable::from)
                .map(leaf -> appendLeaf(stringBuilder, leaf))
                .toList()
                .subscribe(
                        list -> onLeavesLoaded(stringBuilder, list),
                        EmailReportSender::logEmailError
                );
    }

    // Without any device a single null entry keeps the report going.
    private static Observable<List<Leaf>> wrapLeafList(List<Leaf> list) {
        if (list.isEmpty()) return Observable.just(new ArrayList<>(Collections.singletonList((Leaf) null)));
        else return Observable.just(list);
    }

    private StringBuilder appendLeaf(StringBuilder stringBuilder, Leaf leaf) {
        return appendLeafDetails(stringBuilder, leaf);
    }

    private void onLeavesLoaded(StringBuilder stringBuilder, List<StringBuilder> list) {
        launchEmailIntent(stringBuilder);
    }

    private static void logEmailError(Throwable e) {
        Logger2.logError(e, "Error while trying to send email report");
    }

    private StringBuilder appendLeafDetails(StringBuilder stringBuilder, Leaf leaf) {
        if (leaf == null) return stringBuilder;
        // The identifier is the last four characters of the trimmed address, e.g.
        // 00:11:22:33:44:55 gives [4:55]. The address must be non-null and at least four
        // characters long, or substring throws.
        String btDeviceAddress = leaf.getBtDeviceAddress().trim();
        String identifier = "[" + btDeviceAddress.substring(btDeviceAddress.length() - 4) + "]";
        // Falls back to n/a when either the current firmware version or its settings is missing,
        // producing for example Device [4:55] - n/a | .
        String leafFw = leaf.getCurrentFwVersion() != null && leaf.getCurrentFwVersion().getLeafFwSettings() != null ? leaf.getCurrentFwVersion().getLeafFwSettings().getFwVersionName() : "n/a";
        return stringBuilder
                .append("Device ")
                .append(identifier).append(" - ")
                .append(leafFw)
                .append(" | ");
    }

    private void launchEmailIntent(StringBuilder stringBuilder) {
        // The subject comes from a string resource, and the builder's text is appended directly
        // after body=.
        String uriString = "mailto:support@lumora.example?subject="
                + context.getString(R.string.email_report_subject)
                + "&body=" + stringBuilder.toString();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriString));
        context.startActivity(intent);
    }
}
