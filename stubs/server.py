#!/usr/bin/env python3
"""Stand-in for the app's server (the POST endpoints of api/ApiService.kt), for runs on this machine.

Usage: python3 stubs/server.py PORT   (listens on 127.0.0.1; products come from products.json beside
this file; users, codes, clicks and package lists live in memory). Verification codes are "sent" by
printing them on this console.
"""
import json
import os
import random
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PREFIX = "/id/mancing/point/rupiah/v20/"
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "products.json"), encoding="utf-8") as f:
    PRODUCTS = json.load(f)
SORT_KEYS = {
    "": lambda p: float(p["total_score"]),
    "recommend_sort": lambda p: float(p["total_score"]),
    "fast_sort": lambda p: float(p["pass_rate_score"]),
    "new_sort": lambda p: p["created"],
}
users = {}      # mobile -> {"user_id", "password", ...}
codes = {}      # mobile -> last code sent
clicks = {}     # pid -> count
packages = {}   # guid -> package names


def ok(data=None):
    return {"code": 0, "msg": "", "data": data}


def fail(msg):
    return {"code": 1, "msg": msg, "data": None}


def list_item(p):
    return {"id": p["pid"], "productName": p["product_name"], "packageName": p["package_name"],
            "icon": p["icon"], "jump_url": p["jump_url"], "priceUnit": p["price_unit"],
            "priceMax": p["price_max"], "interestRate": p["interest_rate"],
            "interestRateUnit": p["interest_rate_unit"], "loanDay": p["loan_day"],
            "totalScore": p["total_score"], "review": p["review"]}


def interest_template(p):
    loan, days = int(p["price_max"]), int(p["loan_day"])
    interest = round(loan * float(p["interest_rate"]) / 100 * days)
    admin = round(loan * float(p["admin_rate"]) / 100)
    return {"loan_amount": str(loan), "interest_amount": str(interest), "admin_amount": str(admin),
            "interest_admin": str(interest + admin), "repay_amount": str(loan + interest + admin),
            "cycle": str(days)}


def user_answer(mobile):
    u = users[mobile]
    return ok({"user_id": u["user_id"], "user_mobile": mobile, "user_name": u["user_name"], "user_logo": ""})


def send_code(mobile):
    codes[mobile] = "%06d" % random.randint(0, 999999)
    print("SMS to %s: verification code %s" % (mobile, codes[mobile]), flush=True)
    return ok()


def handle(name, req):
    mobile = str(req.get("mobile", ""))
    if name == "guid":
        return ok({"guid": uuid.uuid4().hex})
    if name == "pop_ups":
        return ok(req.get("userId", "") == "")
    if name == "nlist":
        sort = req.get("sort", "")
        if sort not in SORT_KEYS:
            return fail("Urutan tidak dikenal")
        limit = int(req.get("limit", 20))
        page = max(int(req.get("start", 0)), 0)
        ordered = sorted(PRODUCTS, key=SORT_KEYS[sort], reverse=True)
        return ok([list_item(p) for p in ordered[page * limit:(page + 1) * limit]])
    if name == "info":
        for p in PRODUCTS:
            if p["pid"] == str(req.get("pid")):
                data = {k: p[k] for k in ("pid", "product_name", "price_min", "price_max", "icon", "jump_url",
                                          "pass_rate_score", "speed_score", "dunning_score", "total_score",
                                          "package_name", "apk_status", "loan_description")}
                data["interest_template"] = interest_template(p)
                return ok(data)
        return fail("Produk tidak ditemukan")
    if name == "productclick":
        pid = str(req.get("pid", ""))
        clicks[pid] = clicks.get(pid, 0) + 1
        return ok()
    if name == "uppackage":
        packages[req.get("guid", "")] = req.get("packages", [])
        return ok()
    if name == "register_sms":
        return fail("Nomor sudah terdaftar") if mobile in users else send_code(mobile)
    if name == "forgotpwd_sms":
        return send_code(mobile) if mobile in users else fail("Nomor belum terdaftar")
    if name == "register":
        if not mobile or codes.get(mobile) != str(req.get("code", "")):
            return fail("Kode verifikasi salah")
        del codes[mobile]
        if mobile not in users:
            users[mobile] = {"user_id": str(len(users) + 1), "user_name": "Pengguna " + mobile[-4:]}
        users[mobile]["password"] = str(req.get("password", ""))
        return user_answer(mobile)
    if name == "login":
        if mobile in users and users[mobile]["password"] == str(req.get("password", "")):
            return user_answer(mobile)
        return fail("Nomor atau kata sandi salah")
    return None


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        answer = None
        if self.path.startswith(PREFIX):
            try:
                answer = handle(self.path[len(PREFIX):], json.loads(body or b"{}"))
            except (ValueError, TypeError):
                answer = fail("Permintaan tidak valid")
        out = json.dumps(answer).encode() if answer is not None else b""
        self.send_response(200 if answer is not None else 404)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("serving on http://127.0.0.1:%s/" % sys.argv[1], flush=True)
    server.serve_forever()
