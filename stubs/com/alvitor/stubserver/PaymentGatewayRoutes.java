/*
 * Stand-in for the Mswipe payment gateway (not the real one), part of StubServer; the payment SDK
 * reaches it through the setting alvitor.payment.url. Merchant users come from the data file
 * payment/merchants.json (userid, password, merchantName, mid, tid, vpa). A login opens a session
 * (reference id and session token); every other call must name an open session (a status request
 * may name the merchant user instead). It approves a card
 * sale of a positive amount whose receipt number the merchant has not had approved yet, numbering
 * the auth code, RRN, STAN and invoice, and keeps the sales it approved and the payment-gateway
 * transactions it created, for the status, void, resend-receipt and last-transaction calls. Other
 * calls (cash sales, signatures, device reports ...) are kept as posted. Bodies are encrypted with
 * the SDK's own ciphers, as the SDK sends them.
 *   POST /LoginApi5/api/Login/login   session check (act wm24), XML, answer "<zz>..." or "false:msg"
 *   POST /SaleApi6/api/Sale/sale      card sale (act wm8/wm55 for chip, wm7/wm54 otherwise), XML
 *   POST /pg/{operation}              the JSON calls {"aa": encrypted {...}}, answer {"aa": {status, responsemessage, ...}}
 */
package com.alvitor.stubserver;

import com.alvitor.stubserver.StubServer.Request;
import com.alvitor.stubserver.StubServer.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivanor.wisepad.sdk.security.cipher.CipherAlgorithm;
import com.mivanor.wisepad.sdk.security.cipher.algorithms.AlternateCipher;
import com.mivanor.wisepad.sdk.security.cipher.algorithms.NormalCipher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.alvitor.stubserver.StubServer.str;

class PaymentGatewayRoutes {
    private static final CipherAlgorithm FIELD = new NormalCipher(), DOCUMENT = new AlternateCipher();
    private static final Pattern CHILD = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL);

    private final StubServer server;
    /** Open sessions by token: the merchant and its reference id. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** Approved card sales and created gateway transactions, in order. */
    private final List<JsonObject> sales = new ArrayList<>(), transactions = new ArrayList<>();
    private int counter = 0;

    private PaymentGatewayRoutes(StubServer server) {
        this.server = server;
    }

    static void register(StubServer s) {
        PaymentGatewayRoutes g = new PaymentGatewayRoutes(s);
        s.route("POST", "/pg/", g::pg);
        s.route("POST", "/LoginApi5/api/Login/login", g::sessionCheck);
        s.route("POST", "/SaleApi6/api/Sale/sale", g::cardSale);
    }

    private static Response text(String body) {
        return new Response(200, body).header("Content-Type", "text/plain");
    }

    private synchronized String next(int digits) {
        return String.format("%0" + digits + "d", ++counter);
    }

    private JsonObject session(String refId, String token) {
        JsonObject session = token == null ? null : sessions.get(token);
        return session != null && str(session, "referenceId").equals(refId) ? session : null;
    }

    private JsonObject answer(boolean ok, String message) {
        JsonObject a = new JsonObject();
        a.addProperty("status", String.valueOf(ok));
        a.addProperty("responsemessage", message);
        return a;
    }

    /** The JSON calls: decrypts {"aa"}, runs the operation, encrypts its answer into {"aa"}. */
    private Response pg(Request r) throws Exception {
        String op = r.path.substring("/pg/".length());
        JsonObject in = StubServer.parse(FIELD.decrypt(str(r.json(), "aa"), null)).getAsJsonObject();
        // A call names its session, or (a status request) the merchant user's id and password
        JsonObject session = in.has("userid") ? merchant(in) : session(str(in, "refid"), str(in, "sessiontoken"));
        JsonObject out = op.equals("login") ? login(session) : session == null
                ? answer(false, in.has("userid") ? "invalid user id or password." : "invalid session token.") : operation(op, in, session);
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("aa", FIELD.encrypt(out.toString()));
        return new Response(200, wrapper.toString());
    }

    /** The merchant whose user id and password (and merchant id, when given) the call names; else null. */
    private JsonObject merchant(JsonObject in) {
        JsonElement merchants = server.docs.getOrDefault("/payment/merchants", new JsonArray());
        for (JsonElement m : merchants.isJsonArray() ? merchants.getAsJsonArray() : new JsonArray()) {
            JsonObject merchant = m.getAsJsonObject().deepCopy();
            if (str(merchant, "userid").equals(str(in, "userid")) && str(merchant, "password").equals(str(in, "password"))
                    && (str(in, "mid").isEmpty() || str(in, "mid").equals(str(merchant, "mid")))) {
                merchant.remove("password");
                return merchant;
            }
        }
        return null;
    }

    /** Opens a session for the merchant: its reference id and a new session token. */
    private JsonObject login(JsonObject merchant) {
        if (merchant == null) return answer(false, "invalid user id or password.");
        merchant.addProperty("referenceId", "REF" + str(merchant, "mid"));
        merchant.addProperty("sessionToken", UUID.randomUUID().toString());
        sessions.put(str(merchant, "sessionToken"), merchant);
        JsonObject a = answer(true, "login successful.");
        for (String k : new String[]{"referenceId", "sessionToken", "merchantName", "terminalId"})
            a.addProperty(k, str(merchant, k.equals("terminalId") ? "tid" : k));
        return a;
    }

    private synchronized JsonObject operation(String op, JsonObject in, JsonObject session) {
        String mid = str(session, "mid");
        switch (op) {
            case "logipgtransactionenc": {
                JsonObject t = in.deepCopy();
                t.addProperty("mid", mid);
                t.addProperty("txn_id", "TXN" + next(8));
                transactions.add(t);
                String type = str(in, "AddlNote1"), txn = str(t, "txn_id");
                JsonObject a = answer(true, type.equals("qrsale")
                        ? "upi://pay?pa=" + str(session, "vpa") + "&pn=" + str(session, "merchantName").replace(" ", "%20")
                        + "&am=" + str(in, "amount") + "&tr=" + txn + "&cu=INR"
                        : type.equals("linksale") ? server.url() + "/pg/pay/" + txn : "transaction created.");
                a.addProperty("txn_id", txn);
                return a;
            }
            case "transactionstatus": {
                JsonObject sale = find(mid, "receiptno", str(in, "receiptno"), null, null);
                if (sale == null) return answer(false, "no transaction found for receipt no " + str(in, "receiptno") + ".");
                JsonObject a = answer(true, str(sale, "status"));
                for (String k : new String[]{"amount", "rrn", "authCode", "lastFour", "stan", "date"}) a.add(k, sale.get(k));
                return a;
            }
            case "void": {
                JsonObject sale = find(mid, "invoiceNo", str(in, "invoiceno"), str(in, "stan"), str(in, "amount"));
                if (sale == null) return answer(false, "no transaction found for voucher no " + str(in, "invoiceno") + ".");
                if (!str(sale, "status").equals("Approved")) return answer(false, "the transaction is already " + str(sale, "status").toLowerCase() + ".");
                sale.addProperty("status", "Voided");
                return answer(true, "the transaction was voided.");
            }
            case "resendreceipt": {
                JsonObject sale = find(mid, "stan", str(in, "stan"), null, str(in, "amount"));
                if (sale == null || !str(sale, "lastFour").equals(str(in, "last4digits"))) return answer(false, "no transaction found.");
                sale.addProperty("receiptsSent", sale.has("receiptsSent") ? sale.get("receiptsSent").getAsInt() + 1 : 1);
                return answer(true, "the receipt was resent to " + str(sale, "mobileno") + ".");
            }
            case "lasttransaction": {
                JsonObject sale = find(mid, null, null, null, null);
                if (sale == null) return answer(false, "no transaction found.");
                JsonObject a = answer(true, str(sale, "status"));
                String[][] keys = {{"merchantToken", "amount"}, {"merchantNo", "amount"}, {"posStatus", "authCode"},
                        {"merchantPhone", "rrn"}, {"cardNumber", "receiptno"}, {"sessionCode", "lastFour"},
                        {"terminalCode", "tid"}, {"dateTime", "date"}, {"status", "status"}, {"retryCount", "-"}};
                for (String[] k : keys) a.addProperty(k[0], k[1].equals("-") ? str(in, "retryCount") : str(sale, k[1]));
                return a;
            }
            default: {
                JsonObject kept = in.deepCopy();
                kept.remove("sessiontoken");
                server.posted.computeIfAbsent("/pg/" + op, p -> new JsonArray()).add(kept);
                return answer(true, op + " recorded.");
            }
        }
    }

    /** The merchant's latest sale whose field key has the value (and STAN and amount, when given); the latest of all if key is null. */
    private JsonObject find(String mid, String key, String value, String stan, String amount) {
        for (int i = sales.size() - 1; i >= 0; i--) {
            JsonObject s = sales.get(i);
            if (!str(s, "mid").equals(mid) || key != null && !str(s, key).equals(value)) continue;
            if (stan != null && !stan.isEmpty() && !str(s, "stan").equals(stan)) continue;
            if (amount == null || amount.isEmpty() || amount(amount) == amount(str(s, "amount"))) return s;
        }
        return null;
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The request's outer fields: act, and the encrypted reference id (b), key (c), token (d) and inner document. */
    private static String group(String body, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1) : "";
    }

    private static JsonObject children(String xml) {
        JsonObject fields = new JsonObject();
        Matcher m = CHILD.matcher(xml.replaceAll("^\\s*<zz>|</zz>\\s*$", ""));
        while (m.find()) fields.addProperty(m.group(1), m.group(2).replaceAll("<!\\[CDATA\\[(.*?)]]>", "$1"));
        return fields;
    }

    private JsonObject sessionOf(String body) throws Exception {
        String outer = group(body, "^\\s*<d act=\\w+><a>(.*?)</a>");
        return session(FIELD.decrypt(group(outer, "<b>(.*?)</b>"), null), FIELD.decrypt(group(outer, "<d>(.*?)</d>"), null));
    }

    /** Act wm24: the session's merchant profile, or false when the session is not open. */
    private Response sessionCheck(Request r) throws Exception {
        String body = StubServer.parse(r.body).getAsString();
        String refId = FIELD.decrypt(group(body, "<a><b>(.*?)</b>"), null);
        JsonObject inner = children(DOCUMENT.decrypt(group(body, "</a><b><c>(.*?)</c>"), null));
        JsonObject session = session(refId, str(inner, "a"));
        if (session == null) return text("false:invalid session token.");
        return text(DOCUMENT.encrypt("<zz><a>true</a><b>true</b><c>" + str(session, "merchantName") + "</c><e>"
                + str(session, "mid") + "</e><i>" + str(session, "tid") + "</i><j>" + str(session, "vpa") + "</j></zz>"));
    }

    /** A card sale: approved, numbered and kept, with its receipt in <p> (chip) or <l>; or "false:reason". */
    private synchronized Response cardSale(Request r) throws Exception {
        String body = StubServer.parse(r.body).getAsString(), act = group(body, "act=(\\w+)");
        JsonObject session = sessionOf(body);
        if (session == null) return text("false:invalid session token.");
        boolean chip = act.equals("wm8") || act.equals("wm55");
        JsonObject in = children(DOCUMENT.decrypt(group(body, "</a><b><c>(.*?)</c>"), null));
        String amount = str(in, chip ? "f" : "i"), card = str(in, chip ? "j" : "e").split("\\|")[0];
        String receiptNo = str(in, chip ? "b" : "c"), mid = str(session, "mid");
        double value = amount(amount);
        if (value <= 0) return text("false:invalid amount " + amount + ".");
        if (!receiptNo.isEmpty() && find(mid, "receiptno", receiptNo, null, null) != null)
            return text("false:a sale with receipt no " + receiptNo + " is already approved.");
        JsonObject sale = new JsonObject();
        String[][] values = {{"mid", mid}, {"tid", str(session, "tid")}, {"receiptno", receiptNo},
                {"amount", String.format(Locale.ENGLISH, "%.2f", value)}, {"card", card},
                {"lastFour", card.length() > 4 ? card.substring(card.length() - 4) : card},
                {"mobileno", str(in, chip ? "g" : "j")}, {"authCode", next(6)}, {"rrn", next(12)}, {"stan", next(6)},
                {"invoiceNo", next(6)}, {"date", new SimpleDateFormat("dd/MM/yy, hh:mm a", Locale.ENGLISH).format(new Date())},
                {"status", "Approved"}};
        for (String[] v : values) sale.addProperty(v[0], v[1]);
        sales.add(sale);
        String root = chip ? "p" : "l";
        String receipt = "<" + root + ">\n<MERCHANTNAME>" + str(session, "merchantName") + "</MERCHANTNAME><DATETIME>"
                + str(sale, "date") + "</DATETIME><MID>" + mid + "</MID><TID>" + str(sale, "tid") + "</TID><BATCHNO>000001</BATCHNO>"
                + "<INVOICENO>" + str(sale, "invoiceNo") + "</INVOICENO><REFNO>" + receiptNo + "</REFNO><CARDNO>" + card
                + "</CARDNO><TXTYPE>SALE</TXTYPE><BASEAMOUNT>" + str(sale, "amount") + "</BASEAMOUNT><TOTALAMOUNT>"
                + str(sale, "amount") + "</TOTALAMOUNT><AUTHCODE>" + str(sale, "authCode") + "</AUTHCODE><RRNO>"
                + str(sale, "rrn") + "</RRNO><STAN>" + str(sale, "stan") + "</STAN></" + root + ">";
        // k: the issuer's answer for the card (tag 8A, response code "00"); u: the merchant's VPA
        return text(DOCUMENT.encrypt("<zz><a>true</a><b>00</b><j>" + str(sale, "rrn") + "</j><k>8A023030</k><u>"
                + str(session, "vpa") + "</u>" + receipt + "</zz>"));
    }
}
