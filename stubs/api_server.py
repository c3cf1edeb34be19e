#!/usr/bin/env python3
"""Stand-in for the township API servers (the *.example hosts that the loaders in apis/ call), which
can't be reached here. It serves api_data.json beside it, in the shapes the loaders parse: member
endpoints check the api-key header against the member's token and return that member's rows only;
the lahore paths serve project 2's rows, the others project 1's.

    python3 stubs/api_server.py [PORT]      (no PORT or 0: a free port)

It prints its address on the first line; point the app at it with -Dsmartcity.api.host=ADDRESS."""
import json, os, re, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "api_data.json")))


def of_project(table, path):
    project = 2 if "lahore" in path else 1
    return [row for row in DATA[table] if row["project"] == project]


def counts(path):
    return [{"news_count": len(of_project("news", path)), "ads_count": len(of_project("videos", path)),
             "events": len(of_project("events", path))}]


def event(event_id):
    found = [e for e in DATA["events"] if e["event_id"] == event_id]
    return {"event_gallery": found[0]["event_gallery"], "event_videos": found[0]["event_videos"]} if found else None


PUBLIC = [  # GET: (path pattern, reply built from the path or its match)
    (r"/api/general/dashboard/contents", lambda p, m: {"response": {"contents": DATA["contents"]}}),
    (r"/api/cms/download/(lahore/)?files", lambda p, m: {"response": {"files": of_project("downloads", p)}}),
    (r"/api/cms/media/(lahore-)?count", lambda p, m: counts(p)),
    (r"/api/cms/media/event/(\d+)", lambda p, m: event(int(m.group(1)))),
    (r"/api/cms/media/(lahore-)?event-with-videos-galleries", lambda p, m: of_project("events", p)),
    (r"/api/cms/media/news(-lahore)?", lambda p, m: of_project("news", p)),
    (r"/api/cms/media/videos(-lahore)?", lambda p, m: of_project("videos", p)),
]


def attachments(rows, form):
    found = [row for row in rows if str(row["application_id"]) == form.get("application_id")]
    return {"response": {"attachments": found[0]} if found else {}}


MEMBER = {  # POST: path -> reply built from the member's own rows of a table and the posted form
    "/api/booking/application/allotments": ("allotments", lambda rows, form: rows),
    "/api/booking/application/attachments-list": ("attachments", attachments),
    "/api/booking/application/cancellations": ("cancellations", lambda rows, form: rows),
    "/api/booking/application/installment-plan":
        ("installments", lambda rows, form: [r for r in rows if str(r["plot_id"]) == form.get("plot_id")]),
    "/api/member/properties/count":
        ("properties", lambda rows, form: [r for r in rows if str(r["project_id"]) == form.get("project_id")]),
    "/api/booking/application/merging-files": ("merged_files", lambda rows, form: rows),
    "/api/booking/application/transfers/in-bound": ("transfers", lambda rows, form: rows),
}


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body):
        data = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        path = urlsplit(self.path).path
        for pattern, build in PUBLIC:
            match = re.fullmatch(pattern, path)
            if match:
                body = build(path, match)
                return self.reply(200, body) if body is not None else self.reply(404, {"error": "not found"})
        self.reply(404, {"error": "not found"})

    def do_POST(self):
        path = urlsplit(self.path).path
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        if path not in MEMBER:
            return self.reply(404, {"error": "not found"})
        member = next((m for m in DATA["members"] if m["token"] == self.headers.get("api-key")), None)
        # the token names the member; a member_id sent with it must be that member's own
        if member is None or form.get("member_id", str(member["id"])) != str(member["id"]):
            return self.reply(401, {"error": "invalid api-key"})
        table, build = MEMBER[path]
        self.reply(200, build([row for row in DATA[table] if row["owner"] == member["id"]], form))

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print(f"http://127.0.0.1:{server.server_port}", flush=True)
    server.serve_forever()
