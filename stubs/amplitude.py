# A stand-in for the analytics HTTP API and the session-replay server (upload and remote config), used by the
# README's start and the tests.
# POST /2/httpapi or /batch (JSON {"api_key", "events": [...]}) stores each event;
# POST /sessions/v2/track?device_id=&session_id=&seq_number= (JSON {"version", "events": [...]}) stores the upload with
# its events decoded: a packed event is a string of zlib-deflated JSON bytes, one character per byte;
# GET /config answers the remote config held, set by POST /_stub/config;
# GET /_stub/events, /_stub/uploads and /_stub/config list what was stored.
import gzip
import json
import sys
import threading
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

events = []
uploads = []
config = {}
lock = threading.Lock()


def decode_event(item):
    if isinstance(item, str):
        return json.loads(zlib.decompress(item.encode("latin-1")))
    return item


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        url = urlparse(self.path)
        try:
            raw = self.rfile.read(int(self.headers.get("Content-Length", 0)))
            if self.headers.get("Content-Encoding") == "gzip":
                raw = gzip.decompress(raw)
            body = json.loads(raw)
        except (ValueError, OSError):
            return self.answer(400, {"code": 400, "error": "body is not JSON"})
        if url.path in ("/2/httpapi", "/batch"):
            if not body.get("api_key") or not isinstance(body.get("events"), list):
                return self.answer(400, {"code": 400, "error": "missing api_key or events"})
            with lock:
                events.extend({"api_key": body["api_key"], "event": e} for e in body["events"])
            return self.answer(200, {"code": 200, "events_ingested": len(body["events"]),
                                     "payload_size_bytes": len(raw), "server_upload_time": int(time.time() * 1000)})
        if url.path == "/sessions/v2/track":
            query = {k: v[0] for k, v in parse_qs(url.query).items()}
            if not query.get("device_id") or not query.get("session_id") or not isinstance(body.get("events"), list):
                return self.answer(400, {"code": 400, "error": "missing device_id, session_id or events"})
            try:
                decoded = [decode_event(e) for e in body["events"]]
            except (ValueError, zlib.error) as e:
                return self.answer(400, {"code": 400, "error": "event not decodable: %s" % e})
            with lock:
                uploads.append({"device_id": query["device_id"], "session_id": query["session_id"],
                                "seq_number": query.get("seq_number"),
                                "authorization": self.headers.get("Authorization"),
                                "version": body.get("version"), "events": decoded})
            return self.answer(200, {"code": 200, "events": len(decoded)})
        if url.path == "/_stub/config":
            with lock:
                config.clear()
                config.update(body)
            return self.answer(200, config)
        self.answer(404, {"code": 404, "error": "unknown path"})

    def do_GET(self):
        path = urlparse(self.path).path
        with lock:
            if path == "/config":
                return self.answer(200, config) if config else self.answer(404, {"code": 404, "error": "no config"})
            if path == "/_stub/events":
                return self.answer(200, events)
            if path == "/_stub/uploads":
                return self.answer(200, uploads)
            if path == "/_stub/config":
                return self.answer(200, config)
        self.answer(404, {"code": 404, "error": "unknown path"})

    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stderr.write("amplitude stand-in: %s\n" % (fmt % args))


ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
