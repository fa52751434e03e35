# A stand-in for the attribution SDK's events endpoint, used by the README's start and the tests.
# POST /apps/<app name>/events (JSON body, Authorization: <app token>) stores the event once per eventUUID;
# GET /_stub/events lists what was stored, in arrival order.
import json
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

events = []
lock = threading.Lock()


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        parts = self.path.strip("/").split("/")
        if len(parts) != 3 or parts[0] != "apps" or parts[2] != "events":
            return self.answer(404, {"error": "unknown path"})
        token = self.headers.get("Authorization")
        if not token:
            return self.answer(401, {"error": "no app token"})
        try:
            event = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        except ValueError:
            return self.answer(400, {"error": "body is not JSON"})
        with lock:
            known = [e for e in events if e["event"].get("eventUUID") == event.get("eventUUID")]
            if not known:
                events.append({"app": parts[1], "token": token, "event": event})
            count = len(events)
        self.answer(200 if known else 201, {"eventUUID": event.get("eventUUID"), "stored": count})

    def do_GET(self):
        if self.path != "/_stub/events":
            return self.answer(404, {"error": "unknown path"})
        with lock:
            self.answer(200, events)

    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
