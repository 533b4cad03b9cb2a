/*
 * Builds the list of commands from the asset file code.html. getHtml reads the asset into one
 * string, and getCommandList parses that string with Jsoup. Each div then becomes a Command, built
 * from the div's id attribute and the text of its title, description and icon tags.
 */
package com.torrador.linuxcommand;

import android.app.Activity;
import android.util.Log;

import com.torrador.linuxcommand.command.Command;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ListGenerator {

    public static List<Command> getCommandList(Activity activity) {

        // If the asset cannot be read, getHtml returns an empty or partial string, so the list can
        // come back short or empty.
        String codeStr = getHtml(activity, "code.html");

        List<Command> commandList = new ArrayList<>();

        try {
            Document commandDoc = Jsoup.parse(codeStr);
            // select matches every div in the document, nested ones included, and each match adds
            // one Command.
            Elements rootElements = commandDoc.select("div");

            for (Element element : rootElements) {
                String id = element.attr("id");
                // getElementsByTag searches all descendants, so several title tags inside one div
                // have their texts joined with spaces.
                String title = element.getElementsByTag("title").text();
                String description = element.getElementsByTag("description").text();
                String icon = element.getElementsByTag("icon").text();

                if(icon == null) {
                    icon = "1";
                }

                commandList.add(new Command(id, title, description, icon));
            }
        } catch (Exception e) {
        }

        // Exceptions above are swallowed, so the caller gets whatever commands were built before a
        // failure.
        return commandList;
    }

    /**
     * Reads an asset file into one string; readLine strips each line break, so it is added back.
     */
    public static String getHtml(Activity activity,String fileName) {
        // Stays null if opening the asset throws; the close in finally then fails and that failure
        // is only logged.
        BufferedReader in = null;
        StringBuilder codeStr = new StringBuilder();
        try {
            in = new BufferedReader(new InputStreamReader(activity.getAssets().open(fileName)));
            String lineStr;

            while ((lineStr = in.readLine()) != null)
                codeStr.append(lineStr).append('\n');

        } catch (Exception e) {
            Log.e("file opening Problem: ", e.toString());
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                Log.e("error closing reader: ", e.toString());
            }
        }
        return codeStr.toString();
    }
}
