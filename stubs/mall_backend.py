# A stand-in for the mall backend behind ApiManager (and the splash files it links to), used by the README's start and the tests.
# Start: python3 stubs/mall_backend.py PORT [seed.json]   (listens on 127.0.0.1 only)
#
# Endpoints (every answer is {"RESULT_CD", "RESULT_MSG", "RESULT_DATA" | "RESPONSE_DATA"}; success is "200"):
#   GET  /api/app/version                  RESULT_DATA   stored version {appVer, isForceUpdate, appStoreURL}
#   GET  /api/app/popup                    RESULT_DATA   stored popup {baseImgUrl, imgFileNm, imgFileUrl, notiCont, notiContSectCd, notiSj, popupNotiSn}
#   GET  /api/app/splash                   RESPONSE_DATA stored splash entries not yet expired, newest (highest id) first
#   GET  /api/search/barcode?barcode=X     RESPONSE_DATA {godDetailUrl} of the stored barcode, else "404"
#   POST /api/search/image  (multipart)    stores the uploaded file, RESPONSE_DATA {imgFileUrl} pointing at it
#   POST /api/app/device    (form)         stores the device record under its deviceId
#   POST /api/app/push-agree (form)        stores the agreement (general or night) of the deviceId, RESULT_DATA {isAgree} as stored
#   GET  /files/NAME                       bytes of a seeded splash file or an uploaded image
#   GET  /_stub/state                      everything stored, as JSON (files as their sizes)
#   POST /_stub/seed                       JSON {version, popup, splash: [..]} replace what is stored; {barcodes: {code: url},
#                                          files: {name: base64}} are added; "{base}" in any string becomes this server's address
import base64
import datetime
import email
import json
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

lock = threading.Lock()
state = {"version": None, "popup": None, "splash": [], "barcodes": {}, "files": {}, "uploads": [],
         "devices": {}, "pushAgree": {}}
base = ""


def seed(data):
    data = json.loads(json.dumps(data).replace("{base}", base))
    with lock:
        for key in ("version", "popup", "splash"):
            if key in data:
                state[key] = data[key]
        state["barcodes"].update(data.get("barcodes", {}))
        for name, b64 in data.get("files", {}).items():
            state["files"][name] = base64.b64decode(b64)


def envelope(code, msg, key=None, data=None):
    body = {"RESULT_CD": code, "RESULT_MSG": msg}
    if key:
        body[key] = data
    return body


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, ctype="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def form(self):
        return {k: v[0] for k, v in parse_qs(self.body().decode(), keep_blank_values=True).items()}

    def do_GET(self):
        url = urlparse(self.path)
        with lock:
            if url.path == "/api/app/version":
                if state["version"] is None:
                    return self.send(200, envelope("404", "no version"))
                return self.send(200, envelope("200", "success", "RESULT_DATA", state["version"]))
            if url.path == "/api/app/popup":
                if state["popup"] is None:
                    return self.send(200, envelope("404", "no popup"))
                return self.send(200, envelope("200", "success", "RESULT_DATA", state["popup"]))
            if url.path == "/api/app/splash":
                today = datetime.date.today().isoformat()
                live = [e for e in state["splash"] if e["expireDate"] >= today]
                live.sort(key=lambda e: e["id"], reverse=True)
                return self.send(200, envelope("200", "success", "RESPONSE_DATA", live))
            if url.path == "/api/search/barcode":
                code = parse_qs(url.query).get("barcode", [""])[0]
                if code not in state["barcodes"]:
                    return self.send(200, envelope("404", "no product for barcode " + code))
                return self.send(200, envelope("200", "success", "RESPONSE_DATA", {"godDetailUrl": state["barcodes"][code]}))
            if url.path.startswith("/files/"):
                name = url.path[len("/files/"):]
                if name not in state["files"]:
                    return self.send(404, b"", "text/plain")
                ctype = "video/mp4" if name.endswith(".mp4") else "image/jpeg"
                return self.send(200, state["files"][name], ctype)
            if url.path == "/_stub/state":
                view = dict(state, files={n: len(b) for n, b in state["files"].items()})
                return self.send(200, view)
        self.send(404, {"error": "not found"})

    def do_POST(self):
        url = urlparse(self.path)
        if url.path == "/_stub/seed":
            seed(json.loads(self.body() or b"{}"))
            return self.send(200, {"ok": True})
        if url.path == "/api/search/image":
            raw = b"Content-Type: " + self.headers["Content-Type"].encode() + b"\r\n\r\n" + self.body()
            parts = [p for p in email.message_from_bytes(raw).get_payload() if p.get_filename()]
            if not parts:
                return self.send(200, envelope("400", "no image"))
            with lock:
                name = "upload%d-%s" % (len(state["uploads"]) + 1, parts[0].get_filename())
                state["files"][name] = parts[0].get_payload(decode=True)
                state["uploads"].append(name)
            return self.send(200, envelope("200", "success", "RESPONSE_DATA", {"imgFileUrl": base + "/files/" + name}))
        if url.path == "/api/app/device":
            form = self.form()
            with lock:
                state["devices"][form.get("deviceId", "")] = form
            return self.send(200, envelope("200", "success"))
        if url.path == "/api/app/push-agree":
            form = self.form()
            kind = "night" if form.get("isNight") == "Y" else "general"
            with lock:
                agree = state["pushAgree"].setdefault(form.get("deviceId", ""), {})
                agree[kind] = form.get("isAgree", "N")
                answer = agree[kind]
            return self.send(200, envelope("200", "success", "RESULT_DATA", {"isAgree": answer}))
        self.send(404, {"error": "not found"})

    def log_message(self, fmt, *args):
        sys.stderr.write("mall_backend: " + (fmt % args) + "\n")


if __name__ == "__main__":
    port = int(sys.argv[1])
    base = "http://127.0.0.1:%d" % port
    if len(sys.argv) > 2:
        with open(sys.argv[2], encoding="utf-8") as f:
            seed(json.load(f))
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
