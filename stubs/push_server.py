# A stand-in for the push server of the push SDK (com.belnovex.android.ssts), used by the README's start and the tests.
# Usage: python3 stubs/push_server.py PORT [seed.json]   (seed: {"pushes": [{...}, ...]}, as POSTed to /_stub/push)
import html
import json
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

lock = threading.Lock()
devices = {}    # token_idx -> device record
pushes = []     # sent pushes, newest first
opened = set()  # (token_idx, msgTag) read by the device (checkPush)
receipts = []   # delivery receipts posted to data.rcvchkUrl
installs = []   # setInstallApp reports


def encode_content(text):
    # The SDK's decodeContent URL-decodes and then turns <br>, <bs>, <quat> back into newline, backslash and quote.
    return quote(text.replace("\\", "<bs>").replace("\n", "<br>").replace('"', "<quat>"), safe="")


def now(fmt="%Y%m%d%H%M%S"):
    return time.strftime(fmt)


def add_push(p, base):
    tag = str(p.get("msgTag") or len(pushes) + 1)
    push = {"msgTag": tag, "date": p.get("date") or now(), "title": p.get("title", ""), "content": p.get("content", ""),
            "mode": p.get("mode", "STOS"), "lcode": p.get("lcode", ""), "imgUrl": p.get("imgUrl", ""),
            "link": p.get("link", ""), "coupon1": p.get("coupon1", ""), "coupon2": p.get("coupon2", ""),
            "lngt_message": p.get("lngt_message", ""), "type": p.get("type", ""), "token_idx": p.get("token_idx", "")}
    pushes.insert(0, push)
    # The FCM data payload this push is delivered with.
    return dict(push, data={
        "data.src": "fp", "data.msgTag": tag, "data.labelCode": push["lcode"], "data.title": push["title"],
        "data.code": quote("PT:%s;CD:0;ENC:1" % push["mode"], safe=""), "data.message": encode_content(push["content"]),
        "data.time": time.strftime("%Y-%m-%d %H:%M:%S", time.strptime(push["date"][:14].ljust(14, "0"), "%Y%m%d%H%M%S")),
        "data.imgUrl": push["imgUrl"], "data.img": "1" if push["imgUrl"] else "0", "data.weblink": push["link"],
        "data.coupon1": push["coupon1"], "data.coupon2": push["coupon2"],
        "data.rcvchkUrl": "%s/_stub/rcvchk?tag=%s" % (base, quote(tag, safe=""))})


def list_item(push, idx):
    return {"msgTag": push["msgTag"], "date": push["date"], "title": push["title"], "content": encode_content(push["content"]),
            "opened": "Y" if (idx, push["msgTag"]) in opened else "N", "mode": push["mode"], "lcode": push["lcode"],
            "image_yn": "Y" if push["imgUrl"] else "N", "imgUrl": push["imgUrl"], "link": push["link"],
            "coupon1": push["coupon1"], "coupon2": push["coupon2"]}


def for_device(idx):
    return [p for p in pushes if p["token_idx"] in ("", idx)]


def tags_of(dev):
    return [{"tag": quote(t["tag"], safe=""), "date": t["date"]} for t in dev["tags"]]


def answer(name, f):
    """Answers one /rest/v3/<name>.jsp form POST from the stored state."""
    app, idx = f.get("appid", ""), f.get("token_idx", "")
    if name == "setInstallApp":
        installs.append({"appid": app, "country": f.get("country", ""), "date": now()})
        return {"code": "200", "message": "OK"}
    if name == "setDevice":
        for i, d in devices.items():
            if d["appid"] == app and d["device"] == f.get("device"):
                return {"code": "504", "message": "이미 등록된 단말기입니다.", "token_idx": i}
        idx = str(len(devices) + 1)
        devices[idx] = {"appid": app, "appkey": f.get("appkey", ""), "activity": "A", "ad_activity": "A",
                        "identity": "", "tags": [], "date": now()}
        devices[idx].update({k: f.get(k, "") for k in ("device", "appver", "appintver", "osver", "sdkver", "timezone", "country")})
        return {"code": "200", "message": "OK", "token_idx": idx}
    dev = devices.get(idx)
    if name == "getTagList" and f.get("type") == "app":
        tags = {t["tag"]: t for d in devices.values() if d["appid"] == app for t in tags_of(d)}
        return {"code": "200", "message": "OK", "total": len(tags), "tagList": list(tags.values())}
    if dev is None or dev["appid"] != app:
        return {"code": "404", "message": "등록된 단말기가 아닙니다."}
    if name == "chgDeviceToken":
        dev.update({k: f.get(k, "") for k in ("device", "appver", "appintver", "osver", "sdkver", "timezone", "country")})
        if f.get("active") == "A":
            dev["activity"] = "A"
    elif name == "beConnected":
        dev["date"] = now()
    elif name == "getDeviceInfo":
        info = {k: dev[k] for k in ("activity", "ad_activity")}
        return {"code": "200", "message": "OK", "info": dict(info, identity=quote(dev["identity"], safe=""))}
    elif name in ("setBePush", "setBeAdPush"):
        dev["activity" if name == "setBePush" else "ad_activity"] = "A" if f.get("active") == "A" else "D"
    elif name == "getTagList":
        return {"code": "200", "message": "OK", "total": len(dev["tags"]), "tagList": tags_of(dev)}
    elif name == "setTag":
        have = [t["tag"] for t in dev["tags"]]
        dev["tags"] += [{"tag": t, "date": now()} for t in dict.fromkeys(f.get("tag", "").split(",")) if t and t not in have]
    elif name == "removeTag":
        gone = f.get("tag", "").split(",")
        dev["tags"] = [t for t in dev["tags"] if t["tag"] not in gone]
    elif name == "removeAllTag":
        dev["tags"] = []
    elif name in ("setIdentity", "setIdentity4Uniq"):
        code = "504" if dev["identity"] == f.get("identity") else "200"
        if name == "setIdentity4Uniq" and f.get("mflag") == "Y":
            for d in devices.values():
                if d["appid"] == app and d["identity"] == f.get("identity"):
                    d["identity"] = ""
        dev["identity"] = f.get("identity", "")
        return {"code": code, "message": "OK", "activity": dev["activity"], "ad_activity": dev["ad_activity"]}
    elif name == "removeIdentity":
        if not dev["identity"]:
            return {"code": "404", "message": "등록된 식별자가 없습니다."}
        dev["identity"] = ""
    elif name in ("getPushList", "getPushListPage"):
        items = for_device(idx)
        page, cnt = int(f.get("page", 1)), int(f.get("listcnt", len(items) or 1))
        shown = items if name == "getPushList" else items[(page - 1) * cnt:page * cnt]
        return {"code": "200", "message": "OK", "total": len(items), "totalpage": -(-len(items) // cnt),
                "pushList": [list_item(p, idx) for p in shown]}
    elif name in ("getPushContent", "checkPush"):
        push = next((p for p in for_device(idx) if p["msgTag"] == f.get("tag")), None)
        if push is None:
            return {"code": "404", "message": "메시지가 없습니다."}
        if name == "checkPush":
            opened.add((idx, push["msgTag"]))
            return {"code": "200", "message": "OK"}
        item = {k: push[k] for k in ("msgTag", "date", "title", "type", "imgUrl", "link", "mode")}
        return {"code": "200", "message": "OK", "push": dict(item, content=encode_content(push["content"]),
                lngt_message=encode_content(html.escape(push["lngt_message"], quote=False)))}
    else:
        return {"code": "404", "message": "unknown request " + name}
    return {"code": "200", "message": "OK"}


class Handler(BaseHTTPRequestHandler):
    def reply(self, obj, status=200):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def base(self):
        return "http://%s:%d" % self.server.server_address[:2]

    def do_GET(self):
        if urlsplit(self.path).path != "/_stub/state":
            return self.reply({"code": "404", "message": "not found"}, 404)
        with lock:
            self.reply({"devices": devices, "pushes": pushes, "opened": sorted(map(list, opened)),
                        "receipts": receipts, "installs": installs})

    def do_POST(self):
        url = urlsplit(self.path)
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        with lock:
            if url.path == "/_stub/push":
                return self.reply(add_push(json.loads(raw or "{}"), self.base()))
            if url.path == "/_stub/rcvchk":
                receipts.append({"tag": parse_qs(url.query).get("tag", [""])[0],
                                 "agent": self.headers.get("User-Agent", ""), "date": now()})
                return self.reply({"code": "200", "message": "OK"})
            if url.path.startswith("/rest/v3/") and url.path.endswith(".jsp"):
                form = {k: v[0] for k, v in parse_qs(raw, keep_blank_values=True).items()}
                return self.reply(answer(url.path[len("/rest/v3/"):-len(".jsp")], form))
        self.reply({"code": "404", "message": "not found"}, 404)

    def log_message(self, fmt, *args):
        sys.stderr.write("push_server: " + fmt % args + "\n")


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    if len(sys.argv) > 2:
        with open(sys.argv[2], encoding="utf-8") as seed:
            for p in json.load(seed).get("pushes", []):
                add_push(p, "http://127.0.0.1:%s" % sys.argv[1])
    server.serve_forever()
