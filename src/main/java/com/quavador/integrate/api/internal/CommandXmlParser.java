/*
 * Loads command words from the custom_cmd.xml asset. getDocument opens an asset and parses it into
 * a DOM tree. parseCommandXml walks that tree, turns each cmd element and the name attributes of
 * its element children into CommandWord objects, and gathers them all into one list.
 */
package com.quavador.integrate.api.internal;

import android.content.Context;
import android.content.res.AssetManager;

import com.quavador.integrate.contract.internal.context.IntegrateContext;
import com.quavador.integrate.contract.speech.CommandWord;
import com.quavador.lyra.ailog.AILog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CommandXmlParser {

    private static final String TAG = "CommandXmlParser";

    public static Document getDocument(Context context, String xmlFilePath) throws IOException, ParserConfigurationException, SAXException {
        AssetManager assets = context.getResources().getAssets();
        InputStream open = assets.open(xmlFilePath);
        try {
            DocumentBuilderFactory instance = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = instance.newDocumentBuilder();
            Document parse = documentBuilder.parse(open);
            return parse;
        } finally {
            // Runs whether parsing succeeds or throws, so the asset stream is closed either way.
            open.close();
        }
    }

    public static List<CommandWord> parseCommandXml() {
        List<CommandWord> commands = new ArrayList<>();
        try {
            Document document = getDocument(IntegrateContext.getInstance().getContext(), "custom_cmd.xml");
            NodeList cmdLists = document.getElementsByTagName("cmd");
            int cmdListsLength = cmdLists.getLength();
            for (int i = 0; i < cmdListsLength; i++) {

                // Items from getElementsByTagName are elements, so the cast holds; a missing name
                // attribute yields an empty string.
                Element cmdElement = (Element) cmdLists.item(i);
                String NamesTagName = cmdElement.getAttribute("name");
                NodeList cmds = cmdElement.getChildNodes();
                List<String> cmdNames = new ArrayList<>();
                int cmdsLength = cmds.getLength();
                for (int j = 0; j < cmdsLength; j++) {
                    Node node = cmds.item(j);
                    // Skips text and comment nodes, such as the whitespace between child tags;
                    // child elements of any tag name count.
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) node;
                        cmdNames.add(element.getAttribute("name"));
                    }
                }
                // For <cmd name="open"> with children named "a" and "b", this passes "open" and
                // {"a","b"}. With no element children, toArray fills the given one-slot array, so
                // newCommands receives a single null.
                commands.addAll(CommandWord.newCommands(NamesTagName, cmdNames.toArray(new String[1])));
            }
            AILog.i(TAG, "parseCommandXml: %s", commands);
            return commands;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as a missing asset or malformed XML, returns null rather than a
        // partial or empty list.
        return null;
    }
}
