"""Stand-in for Braze's data endpoint (com_braze_custom_endpoint points here), used by the README's start and the tests.

Usage: python3 stubs/braze.py PORT. Every request the SDK sends is stored; each answers an empty JSON object,
which the SDK reads as "nothing to update". GET /_stub/requests lists what was stored:
[{"path": ..., "body": <the JSON sent>}].
"""
import json
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

requests = []


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path == "/_stub/requests":
            self.reply(requests)
        else:
            self.reply({})

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if self.headers.get("Content-Encoding") == "gzip":
            raw = zlib.decompress(raw, 16 + zlib.MAX_WBITS)
        try:
            body = json.loads(raw or b"{}")
        except ValueError:
            body = raw.decode("utf-8", "replace")
        requests.append({"path": self.path, "body": body})
        self.reply({})

    def reply(self, data):
        out = json.dumps(data).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def log_message(self, *args):
        pass


ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
