#!/usr/bin/env python3
# stand-in for the app's server, for local runs and tests.
"""Replacement for the wallpaper app's API server, Python 3 standard library only.

Run `python3 stubs/api-server/server.py [--port 8765]`; the app's base URL is http://127.0.0.1:8765/api/.
Data comes from data.json beside this file; changes (logins, likes, AI tasks, orders) live in memory.
Answers are {"code", "msg", "data"}: 200 = success, -1 = error whose msg the app toasts (HTTP status
stays 200, as the app reads only the body). Unknown paths: HTTP 404 with a JSON body. /media/NAME.png
and /media/NAME.mp4 are drawn here: solid-colour PNGs and a 2-second solid-colour H.264 MP4."""
import argparse, datetime, hashlib, json, os, re, secrets, struct, threading, zlib
from functools import lru_cache
from types import SimpleNamespace
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
OK = 200      # success code checked by the app (WallpaperItemBean/ReportBean.CODE_SUCCESS)
FAIL = -1     # BaseBean.CODE_ERROR_TOAST: error whose msg the app shows as a toast
TYPES = ("static", "dynamic", "interact")

# ---------------------------------------------------------------- media: PNG and MP4
def colour_of(name, param=None):
    """RRGGBB from the c= query parameter, else derived from the name."""
    if param and re.fullmatch(r"[0-9a-fA-F]{6}", param):
        return param.lower()
    return hashlib.sha1(name.encode()).hexdigest()[:6]

@lru_cache(maxsize=64)
def png(rgb, w, h):
    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    row = b"\x00" + bytes.fromhex(rgb) * w
    ihdr = struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", ihdr) + chunk(b"IDAT", zlib.compress(row * h, 9)) + chunk(b"IEND", b"")

class Bits:
    """Bit writer for H.264 RBSP syntax: u(n), ue(v), se(v)."""
    def __init__(self): self.bits = []
    def u(self, n, v): self.bits += [(v >> (n - 1 - i)) & 1 for i in range(n)]
    def ue(self, v): self.u(2 * (v + 1).bit_length() - 1, v + 1)
    def se(self, v): self.ue(2 * v - 1 if v > 0 else -2 * v)
    def align(self): self.bits += [0] * (-len(self.bits) % 8)

    def rbsp(self):
        self.bits.append(1)   # rbsp_stop_one_bit, then alignment zeros
        self.align()
        return bytes(int("".join(map(str, self.bits[i:i + 8])), 2) for i in range(0, len(self.bits), 8))

def nal(ref_idc, kind, rbsp):
    out, zeros = bytearray([(ref_idc << 5) | kind]), 0
    for b in rbsp:   # emulation prevention
        if zeros >= 2 and b <= 3:
            out.append(3)
            zeros = 0
        out.append(b)
        zeros = zeros + 1 if b == 0 else 0
    return bytes(out)

def box(kind, *parts):
    body = b"".join(parts)
    return struct.pack(">I", 8 + len(body)) + kind + body

@lru_cache(maxsize=64)
def mp4(rgb, mbw=4, mbh=7, frames=20, fps=10):
    """Baseline H.264 (one I_PCM IDR frame, then P frames of skipped macroblocks) in an MP4."""
    r, g, b = bytes.fromhex(rgb)
    y = 16 + (66 * r + 129 * g + 25 * b + 128) // 256
    cb = 128 + (-38 * r - 74 * g + 112 * b + 128) // 256
    cr = 128 + (112 * r - 94 * g - 18 * b + 128) // 256
    s = Bits()   # SPS: baseline, level 3.0, 8-bit frame_num, POC type 2
    s.u(8, 66); s.u(8, 0xC0); s.u(8, 30); s.ue(0); s.ue(4); s.ue(2); s.ue(1); s.u(1, 0)
    s.ue(mbw - 1); s.ue(mbh - 1); s.u(1, 1); s.u(1, 1); s.u(1, 0); s.u(1, 0)
    sps = nal(3, 7, s.rbsp())
    p = Bits()   # PPS: CAVLC, deblocking control present
    p.ue(0); p.ue(0); p.u(1, 0); p.u(1, 0); p.ue(0); p.ue(0); p.ue(0); p.u(1, 0); p.u(2, 0)
    p.se(0); p.se(0); p.se(0); p.u(1, 1); p.u(1, 0); p.u(1, 0)
    pps = nal(3, 8, p.rbsp())
    i = Bits()   # IDR slice, every macroblock I_PCM
    i.ue(0); i.ue(7); i.ue(0); i.u(8, 0); i.ue(0); i.u(1, 0); i.u(1, 0); i.se(0); i.ue(1)
    pcm = [int(c) for v in [y] * 256 + [cb] * 64 + [cr] * 64 for c in format(v, "08b")]
    for _ in range(mbw * mbh):   # mb_type 25 = I_PCM: aligned raw Y, Cb, Cr samples
        i.ue(25); i.align(); i.bits += pcm
    samples = [nal(3, 5, i.rbsp())]
    for n in range(1, frames):   # P slices: all macroblocks skipped (copy of the previous frame)
        q = Bits()
        q.ue(0); q.ue(5); q.ue(0); q.u(8, n); q.u(1, 0); q.u(1, 0); q.u(1, 0); q.se(0); q.ue(1); q.ue(mbw * mbh)
        samples.append(nal(2, 1, q.rbsp()))
    samples = [struct.pack(">I", len(x)) + x for x in samples]
    ts, dur = 1000, 1000 * frames // fps
    matrix = struct.pack(">9I", 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    w, h = mbw * 16, mbh * 16
    avcc = box(b"avcC", bytes([1, 66, 0xC0, 30, 0xFF, 0xE1]), struct.pack(">H", len(sps)), sps,
               b"\x01", struct.pack(">H", len(pps)), pps)
    avc1 = box(b"avc1", b"\0" * 6, struct.pack(">H", 1), b"\0" * 16, struct.pack(">HHII", w, h, 0x480000, 0x480000),
               b"\0" * 4, struct.pack(">H", 1), b"\0" * 32, struct.pack(">Hh", 0x18, -1), avcc)

    def moov(offset):
        stbl = box(b"stbl", box(b"stsd", struct.pack(">II", 0, 1), avc1),
                   box(b"stts", struct.pack(">IIII", 0, 1, frames, ts // fps)),
                   box(b"stss", struct.pack(">III", 0, 1, 1)),
                   box(b"stsc", struct.pack(">IIIII", 0, 1, 1, frames, 1)),
                   box(b"stsz", struct.pack(">III", 0, 0, frames), *[struct.pack(">I", len(x)) for x in samples]),
                   box(b"stco", struct.pack(">III", 0, 1, offset)))
        minf = box(b"minf", box(b"vmhd", struct.pack(">IHHHH", 1, 0, 0, 0, 0)),
                   box(b"dinf", box(b"dref", struct.pack(">II", 0, 1), box(b"url ", struct.pack(">I", 1)))), stbl)
        mdia = box(b"mdia", box(b"mdhd", struct.pack(">IIIIIHH", 0, 0, 0, ts, dur, 0x55C4, 0)),
                   box(b"hdlr", struct.pack(">II4s12x", 0, 0, b"vide"), b"VideoHandler\0"), minf)
        tkhd = box(b"tkhd", struct.pack(">IIIIII8xhhhh", 3, 0, 0, 1, 0, dur, 0, 0, 0, 0), matrix,
                   struct.pack(">II", w << 16, h << 16))
        mvhd = box(b"mvhd", struct.pack(">IIIIIIH10x", 0, 0, 0, ts, dur, 0x10000, 0x100), matrix,
                   b"\0" * 24, struct.pack(">I", 2))
        return box(b"moov", mvhd, box(b"trak", tkhd, mdia))
    ftyp = box(b"ftyp", b"isom", struct.pack(">I", 512), b"isomiso2avc1mp41")
    return ftyp + moov(len(ftyp + moov(0)) + 8) + box(b"mdat", *samples)

# ---------------------------------------------------------------- state
class State:
    def __init__(self, data):
        self.d = data
        self.size = int(data.get("page_size", 10))
        self.walls = {w["id"]: dict(w) for w in data["wallpapers"]}
        self.order = [w["id"] for w in data["wallpapers"]]
        self.users, self.keys, self.tokens = {}, {}, {}
        self.cursors, self.tasks, self.orders, self.reports = {}, {}, {}, []
        self.ai_items, self.searches = {}, {}
        self.next_uid = 200001
        for a in data["accounts"]:
            self.add_user(dict(a))

    def add_user(self, a):
        a.setdefault("uid", str(self.next_uid))
        self.next_uid += 1
        a.setdefault("paperId", "WP" + a["uid"])
        a.update({k: list(a.get(k, [])) for k in ("purchased", "liked", "collected", "ai")})
        key = a["platform"] + ":" + str(a.get("phone") or a.get("open_id") or a.get("wechat_code"))
        self.users[a["uid"]], self.keys[key] = a, a["uid"]
        return a

    def lookup(self, wid):
        return self.walls.get(wid) or self.ai_items.get(wid)

def media(base, name, colour=None, ext="png", **extra):
    q = "&".join(["c=%s" % colour] * bool(colour) + ["%s=%s" % kv for kv in extra.items()])
    return "%s/media/%s.%s%s" % (base, name, ext, "?" + q if q else "")

def item(S, w, user, base, hl=None):
    """One wallpaper as WallpaperItemModel JSON."""
    t, c, wid = w["type"], w.get("color"), w["id"]
    name = w.get("media", wid)   # AI results are drawn as ai-<prompt hash>
    out = {"id": wid, "wallpaper_type": t, "wallpaper_subtype": w.get("subtype"), "source": w.get("source", "server"),
           "creator_type": 1 if t == "ai" else 0, "fileId": "file-" + wid, "title": w["title"], "desc": w.get("desc"),
           "image_small_url": media(base, name, c), "image_big_url": media(base, name, c, w=128, h=224),
           "video_url": None,
           "voice": w.get("voice"), "type_label": {"static": "静态", "dynamic": "动态", "interact": "互动", "ai": "AI"}.get(t),
           "tag": w.get("tags", []), "search_tag": w.get("search_tags", []),
           "highlight_tags": [{"tag": x} for x in hl] if hl else None,
           "purchase_state": 1 if user and wid in user["purchased"] else 0,
           "price": float(w.get("price", 0)), "vip_price": float(w.get("vip_price", 0)),
           "like_is_marked": bool(user and wid in user["liked"]),
           "collect_is_marked": bool(user and wid in user["collected"]),
           "like_num": w.get("like_num", 0), "collect_num": w.get("collect_num", 0)}
    if t == "dynamic" or w.get("video") or w.get("subtype") in ("donghua", "3d"):
        out["video_url"] = media(base, name, c, "mp4")
    if t == "interact":   # foreground layer in the complementary colour
        out["image_foreground_url"] = media(base, wid + "-fg", "%06x" % (0xFFFFFF - int(c, 16)))
    return out

def ok(data=None, msg=""): return 200, {"code": OK, "msg": msg, "data": data}
def err(msg, code=FAIL): return 200, {"code": code, "msg": msg, "data": None}
def walls(models, over, **extra): return ok(dict({"is_over": over, "wallpapers": models, "task_id": None, "toast": None}, **extra))

def wall_list(S, r, ids, page, hl=None):
    """One page of WallpaperModel. is_over is set only on a page past the end, because the app's
    load-more (WallpaperPageLoader) drops the items of a page that says is_over."""
    start = (page - 1) * S.size
    return walls([item(S, S.lookup(i), r.user, r.base, (hl or {}).get(i)) for i in ids[start:start + S.size]],
                 start >= len(ids))

class Bad(Exception):
    """Raised inside a handler: answered as an error (code -1) with this message."""

def page_arg(r):
    p = r.q.get("page_num", "1")
    if not p.isdigit() or int(p) < 1:
        raise Bad("bad page_num")
    return int(p)

def wall_of(S, wid):
    w = S.lookup(wid)
    if not w:
        raise Bad("壁纸不存在")
    return w

# ---------------------------------------------------------------- handlers (home/)
def type_ids(S, t):
    return [i for i in S.order if not t or t == "all" or S.walls[i]["type"] == t]

def h_category(S, r):
    t, cats = r.q.get("wallpaper_type", ""), S.d["categories"]
    if t in ("", "all"):
        rows = list({c[0]: c for tt in TYPES for c in cats[tt]}.values())
    elif t in cats:
        rows = cats[t]
    else:
        return err("unknown wallpaper_type: " + t)
    return ok([{"category": c, "name": n} for c, n in rows])

def h_wallpaper(S, r):
    t, cat = r.q.get("wallpaper_type", ""), r.q.get("category", "") or "recommend"
    if t not in ("", "all") + TYPES:
        return err("unknown wallpaper_type: " + t)
    ids = type_ids(S, t)
    if cat != "recommend":
        if cat not in {c[0] for tt in TYPES for c in S.d["categories"][tt]}:
            return err("unknown category: " + cat)
        ids = [i for i in ids if S.walls[i]["category"] == cat]
    key = None if "page_num" in r.q else (r.client, t, cat)   # the app sends no page: a cursor per client
    page = page_arg(r) if key is None else S.cursors.get(key, 1)
    res = wall_list(S, r, ids, page)
    if key:   # after the empty is_over page the next call starts again at page 1
        S.cursors[key] = 1 if res[1]["data"]["is_over"] else page + 1
    return res

def h_search(S, r):
    query = (r.q.get("query") or r.q.get("keyword") or "").strip()
    t, page = r.q.get("wallpaper_type", "all"), page_arg(r)
    if not query:
        return err("请输入搜索内容")
    if "3d" in t:   # the search screen's 4th tab sends its source name, e.g. ..._search_3d
        ids = [i for i in S.order if S.walls[i].get("subtype") in ("3d", "drag", "donghua")]
    elif t in ("", "all") + TYPES:
        ids = type_ids(S, t)
    else:
        return err("unknown wallpaper_type: " + t)
    ql, hits, hl = query.lower(), [], {}
    for i in ids:
        w = S.walls[i]
        tags = [x for x in w["tags"] + w["search_tags"] if ql in x.lower() or x.lower() in ql]
        if ql in w["title"].lower() or tags:
            hits.append(i)
            hl[i] = tags or [query]
    if page == 1:
        S.searches[query] = S.searches.get(query, 0) + (1 if hits else 0)
    return wall_list(S, r, hits, page, hl)

def h_hot(S, r):
    words = list(S.d["hot_words"])
    for q, n in sorted(S.searches.items(), key=lambda kv: -kv[1]):
        if n >= 2 and q not in words:
            words.insert(0, q)
    return ok({"search_words": words[:10], "searchWords": words[:10]})   # model class missing: both spellings

def h_daily(S, r):
    ids, n = S.order, int(S.d.get("daily_count", 6))
    start = (datetime.date.today().toordinal() * 7) % len(ids)
    pick = [ids[(start + k * 5) % len(ids)] for k in range(n)]
    return walls([dict(item(S, S.walls[i], r.user, r.base), source="daily") for i in pick], True)

def h_feed(S, r):
    sid, src, u = r.q.get("source_id", ""), r.q.get("source", ""), r.user
    lists = {"like": "liked", "collect": "collected", "ai": "ai"}
    if u and src in lists:
        pool = list(u[lists[src]])
    elif sid:
        w = wall_of(S, sid)
        pool = type_ids(S, w["type"]) if w["type"] in TYPES else list(S.order)
    else:
        pool = list(S.order)
    if sid in pool:   # continue after the current item, wrapping round
        k = pool.index(sid)
        pool = pool[k + 1:] + pool[:k]
    return walls([item(S, S.lookup(i), u, r.base) for i in pool[:S.size]], False)

def h_detail(S, r):
    return ok(item(S, wall_of(S, r.q.get("wallpaper_id", "")), r.user, r.base))

def h_image_category(S, r):
    return ok([{"category": c, "name": n} for c, n, _ in S.d["profile_image_categories"]])

def h_profile_image(S, r):
    cat = r.q.get("category", "") or "recommend"
    for c, _, count in S.d["profile_image_categories"]:
        if c == cat:
            return ok([{"id": "%s-%d" % (c, k), "image_url": media(r.base, "avatar-%s-%d" % (c, k))}
                       for k in range(1, count + 1)])
    return err("unknown category: " + cat)

# ---------------------------------------------------------------- handlers (auth/, userCenter/, pay/)
def need_user(fn):
    def wrapped(S, r):
        return fn(S, r) if r.user else err("请先登录")
    return wrapped

def user_json(u, r, token=None):
    return {"uid": u["uid"], "paperId": u["paperId"], "nickname": u["nickname"],
            "avatar": media(r.base, "avatar-" + u["uid"]), "type": u["platform"],
            "authorization": token, "level": u["level"], "overdue_desc": u.get("overdue_desc")}

def vip_model(S, u, r, token=None):
    v = S.d["vip"]
    rights = [{"icon": media(r.base, x["icon"]), "desc": x["desc"]} for x in v["vip_rights"]]
    return {"user": user_json(u, r, token or r.token) if u else None, "header_info": v["header_info"],
            "price_info": v["price_info"], "vip_rights": rights, "pay_info": v["pay_info"]}

def h_login(S, r):
    b, plat = r.body, r.body.get("platform")
    if plat == "phone":
        phone = str(b.get("phone_number") or "").strip()
        if not re.fullmatch(r"\d{5,15}", phone):
            return err("请输入正确的手机号")
        pw, code = b.get("password"), b.get("validCode")
        uid = S.keys.get("phone:" + phone)
        if pw:
            if uid and S.users[uid].get("password") != pw:
                return err("密码错误")
        elif code is not None:
            if str(code) != str(S.d["phone_valid_code"]):
                return err("验证码错误")
        else:
            return err("请输入密码或验证码")
        if not uid:
            uid = S.add_user(dict(S.d["new_user"], platform="phone", phone=phone, password=pw,
                                  nickname=b.get("nickname") or "用户" + phone[-4:]))["uid"]
    elif plat in ("qq", "wechat"):
        ident = b.get("open_id") if plat == "qq" else b.get("code")
        if not ident or (plat == "qq" and not b.get("access_token")):
            return err("授权信息缺失")
        uid = S.keys.get(plat + ":" + ident)
        if not uid:
            u = dict(S.d["new_user"], platform=plat, nickname=b.get("nickname") or plat + "用户")   # avatar: own media
            u["open_id" if plat == "qq" else "wechat_code"] = ident
            uid = S.add_user(u)["uid"]
    else:
        return err("不支持的登录方式")
    token = secrets.token_hex(16)
    S.tokens[token] = uid
    return ok(vip_model(S, S.users[uid], r, token), "登录成功")

def h_logout(S, r):
    S.tokens.pop(r.token, None)
    return ok(None, "已退出登录")

@need_user
def h_unlogin(S, r):   # delete the account
    uid = r.user["uid"]
    S.tokens = {t: v for t, v in S.tokens.items() if v != uid}
    S.keys = {k: v for k, v in S.keys.items() if v != uid}
    del S.users[uid]
    return ok(None, "账号已注销")

def h_profile(S, r):
    n = (lambda k: str(len(r.user[k])) if r.user else "0")
    return ok({"label_info": {"like": n("liked"), "collect": n("collected"), "ai": n("ai")}})

def h_vip(S, r):
    return ok(vip_model(S, r.user, r))

def user_list(key):
    @need_user
    def h(S, r):
        return wall_list(S, r, [i for i in r.user[key] if S.lookup(i)], page_arg(r))
    return h

def mark(key, count):
    @need_user
    def h(S, r):
        wid = str(r.body.get("wallpaper_id") or "")
        w = wall_of(S, wid)
        lst, want = r.user[key], r.body.get("is_marked")
        want = (wid not in lst) if want is None else bool(want)   # no is_marked: toggle
        if want and wid not in lst:
            lst.insert(0, wid)
            w[count] = w.get(count, 0) + 1
        elif not want and wid in lst:
            lst.remove(wid)
            w[count] = max(0, w.get(count, 0) - 1)
        return ok(None, "")
    return h

def h_check(S, r):
    w, u = wall_of(S, r.q.get("wallpaper_id", "")), r.user
    if w.get("owner"):
        allowed = bool(u and u["uid"] == w["owner"])
    else:
        allowed = w.get("price", 0) <= 0 or bool(u and (u["level"] > 0 or w["id"] in u["purchased"]))
    return ok({"apply_check": allowed, "msg_toast": None})

def prepay(kind):
    @need_user
    def h(S, r):
        b = r.body
        if b.get("type", "vip") == "vip":
            plans = {p["level"]: p for p in S.d["vip"]["price_info"]}
            plan = plans.get(b.get("level"))
            if not plan:
                return err("会员套餐不存在")
            price, what = plan["price"], "vip-%s" % plan["level"]
        elif b.get("type") == "wallpaper":
            w = S.walls.get(str(b.get("wallpaper_id")))
            if not w or w.get("price", 0) <= 0:
                return err("该壁纸无需购买")
            if w["id"] in r.user["purchased"]:
                return err("已购买过该壁纸")
            price, what = w["price"], "wallpaper-" + w["id"]
        else:
            return err("未知的支付类型")
        if b.get("amount") is not None and abs(float(b["amount"] or 0) - price) > 0.005:
            return err("金额不正确")
        oid = "ORD%06d" % (len(S.orders) + 1)
        S.orders[oid] = {"uid": r.user["uid"], "item": what, "amount": price, "pay": kind, "status": "unpaid"}
        if kind == "wechat":
            return ok({"prepay_id": "wx-prepay-" + oid, "orderStr": None})
        return ok({"prepay_id": None, "orderStr": "out_trade_no=%s&total_amount=%.2f&subject=%s" % (oid, price, what)})
    return h

def h_ai_info(S, r):
    return ok(dict(S.d["ai"], ai_points=r.user["ai_points"] if r.user else 0))

@need_user
def h_txt2img(S, r):
    b, u, a = r.body, r.user, S.d["ai"]
    tid = b.get("task_id") or ""
    if not tid:   # new task
        prompt, kind = (b.get("prompt") or "").strip(), b.get("type") or "image"
        if not prompt:
            return err("请输入描述文字")
        if len(prompt) > a["max_input_count"]:
            return err("描述文字过长")
        if kind not in ("image", "video"):
            return err("不支持的生成类型")
        cost = a["ai_consume_%s_points" % kind]
        if u["ai_points"] < cost:
            return err("AI点数不足")
        u["ai_points"] -= cost
        tid = "task-" + secrets.token_hex(6)
        S.tasks[tid] = {"uid": u["uid"], "prompt": prompt, "type": kind, "polls": 0, "item": None}
        return walls([], False, task_id=tid, status="created")
    t = S.tasks.get(tid)
    if not t or t["uid"] != u["uid"]:
        return err("任务不存在")
    t["polls"] += 1
    if not t["item"]:
        hsh = hashlib.sha1(t["prompt"].encode()).hexdigest()[:12]
        wid = "ai-%s-%s" % (hsh, tid[5:])
        S.ai_items[wid] = {"id": wid, "type": "ai", "title": t["prompt"][:20], "desc": t["prompt"], "tags": ["AI"],
                           "search_tags": [], "color": hsh[:6], "media": "ai-" + hsh, "owner": u["uid"],
                           "source": "ai", "video": t["type"] == "video"}
        u["ai"].insert(0, wid)
        t["item"] = wid
    return walls([item(S, S.ai_items[t["item"]], u, r.base)], True, task_id=tid, status="done")

# ---------------------------------------------------------------- handlers (guessed paths)
def h_upgrade(S, r):
    up = S.d["upgrade"]
    try:
        have = int(r.headers.get("Version-Code") or 0)
    except ValueError:
        have = 0
    fields = ("title", "url", "content", "cancel_button", "ok_button", "type")
    if have and have >= up["version_code"]:
        return ok({k: (0 if k == "type" else "") for k in fields}, up["up_to_date_msg"])
    data = dict({k: up[k] for k in fields}, url=r.base + up["url"])
    return ok(data)

def h_report(S, r):
    b = r.body
    if not (b.get("feedback_desc") or "").strip():
        return err("请填写反馈内容")
    for k in ("feedback_desc", "feedback_source_link", "feedback_contact"):
        if len(b.get(k) or "") > 200:
            return err("内容过长（最多200字）")
    S.reports.append(dict(b, uid=r.user["uid"] if r.user else None))
    return ok(None, "提交成功")

def h_abtest(S, r):   # MainViewModel.getABTestConfigData counts only code 200 as success
    return ok(S.d.get("ab_test", {}))

def h_weather(S, r):
    q = r.q
    if not q.get("appid"):
        return 401, {"cod": 401, "message": "Invalid API key."}
    try:
        lat, lon = float(q["lat"]), float(q["lon"])
    except (KeyError, ValueError):
        return 400, {"cod": "400", "message": "wrong latitude or longitude"}
    now = datetime.datetime.now(datetime.timezone.utc)
    pick = S.d["weather"][int(hashlib.md5(b"%.1f,%.1f,%d" % (lat, lon, now.hour)).hexdigest(), 16) % len(S.d["weather"])]
    conv = {"metric": lambda c: c, "imperial": lambda c: c * 9 / 5 + 32}.get(q.get("units"), lambda c: c + 273.15)
    temp, ts = round(conv(pick["temp"]), 2), int(now.timestamp())
    return 200, {"coord": {"lon": lon, "lat": lat},
                 "weather": [{"id": pick["id"], "main": pick["main"], "icon": pick["icon"],
                              "description": pick["zh"] if q.get("lang", "").startswith("zh") else pick["en"]}],
                 "base": "stations", "main": {"temp": temp, "feels_like": temp, "temp_min": temp, "temp_max": temp,
                                              "pressure": 1013, "humidity": pick["humidity"]},
                 "visibility": 10000, "wind": {"speed": pick["wind"], "deg": 90}, "clouds": {"all": 20},
                 "dt": ts, "sys": {"country": "CN", "sunrise": ts - 6 * 3600, "sunset": ts + 6 * 3600},
                 "timezone": 28800, "id": 0, "name": "Local", "cod": 200}

ROUTES = {
    ("GET", "home/getCategory"): h_category, ("GET", "home/getWallpaper"): h_wallpaper,
    ("GET", "home/search"): h_search, ("GET", "home/hotSearch"): h_hot, ("GET", "home/dailyFeed"): h_daily,
    ("GET", "home/feed"): h_feed, ("GET", "home/detail"): h_detail,
    ("GET", "home/getImageCategory"): h_image_category, ("GET", "home/getProfileImage"): h_profile_image,
    ("POST", "auth/login"): h_login, ("GET", "auth/logout"): h_logout, ("GET", "auth/unlogin"): h_unlogin,
    ("GET", "userCenter/profile"): h_profile, ("GET", "userCenter/user/info"): h_vip,
    ("GET", "userCenter/likeList"): user_list("liked"), ("GET", "userCenter/collectList"): user_list("collected"),
    ("GET", "userCenter/aiList"): user_list("ai"),
    ("POST", "userCenter/like"): mark("liked", "like_num"), ("POST", "userCenter/collect"): mark("collected", "collect_num"),
    ("GET", "userCenter/apply/check"): h_check,
    ("POST", "pay/v1/wechatPrePay"): prepay("wechat"), ("POST", "pay/v1/aliPrePay"): prepay("alipay"),
    ("GET", "userCenter/info/ai"): h_ai_info, ("POST", "userCenter/ai/txt2img2"): h_txt2img,
    ("GET", "common/upgrade"): h_upgrade, ("POST", "common/report"): h_report, ("POST", "feedback/report"): h_report,
    ("GET", "common/abTestConfig"): h_abtest, ("GET", "weather"): h_weather,
}

# ---------------------------------------------------------------- HTTP
class Handler(BaseHTTPRequestHandler):
    server_version = "api-server-stub/1.0"
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        if not self.server.quiet:
            super().log_message(fmt, *args)

    def send(self, status, body, ctype="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def do_GET(self): self.handle_any()
    do_POST = do_HEAD = do_GET

    def handle_any(self):
        parts = urlsplit(self.path)
        path = re.sub(r"/+", "/", parts.path)
        q = {k: v[0] for k, v in parse_qs(parts.query, keep_blank_values=True).items()}
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        if path.startswith("/media/"):
            return self.serve_media(path[7:], q)
        S = self.server.state
        r = SimpleNamespace(q=q, headers=self.headers)   # the request as handlers see it
        r.base = "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port)
        r.token = re.sub(r"^Bearer\s+", "", self.headers.get("Authorization") or "").strip()
        r.client = r.token or self.headers.get("tuid") or self.client_address[0]
        key = (path[5:].strip("/") if path.startswith("/api/") else   # weather: at the root, as WeatherApi names it
               "weather" if path.rstrip("/") in ("/weather", "/data/2.5/weather") else None)
        method = "GET" if self.command == "HEAD" else self.command
        fn = ROUTES.get((method, key))
        if not fn and any(p == key for _, p in ROUTES):
            return self.send(405, {"code": 405, "msg": "method not allowed: " + self.command, "data": None})
        if not fn:
            return self.send(404, {"code": 404, "msg": "not found: " + parts.path, "data": None})
        try:
            body = json.loads(raw.decode("utf-8")) if raw.strip() else {}
        except ValueError:
            body = {k: v[0] for k, v in parse_qs(raw.decode("utf-8", "replace")).items()}
            if not body:
                return self.send(400, {"code": FAIL, "msg": "invalid JSON body", "data": None})
        r.body = body if isinstance(body, dict) else {}
        try:
            with self.server.lock:
                r.user = S.users.get(S.tokens.get(r.token, ""))
                status, out = fn(S, r)
        except Bad as e:
            status, out = err(str(e))
        except Exception as e:   # a bug here must still answer JSON
            self.log_error("handler error: %r", e)
            status, out = 500, {"code": 500, "msg": "server error: %s" % e, "data": None}
        self.send(status, out)

    def serve_media(self, name, q):
        m = re.fullmatch(r"([A-Za-z0-9_.-]{1,80})\.(png|mp4)", name)
        if not m:
            return self.send(404, {"code": 404, "msg": "not found: /media/" + name, "data": None})
        rgb = colour_of(m.group(1), q.get("c"))
        if m.group(2) == "mp4":
            return self.send(200, mp4(rgb), "video/mp4")
        try:
            w, h = min(max(int(q.get("w", 64)), 1), 512), min(max(int(q.get("h", 112)), 1), 512)
        except ValueError:
            w, h = 64, 112
        self.send(200, png(rgb, w, h), "image/png")

def main():
    ap = argparse.ArgumentParser(description="stand-in for the app's server, for local runs and tests")
    ap.add_argument("--port", type=int, default=8765)
    ap.add_argument("--data", default=os.path.join(HERE, "data.json"))
    ap.add_argument("--quiet", action="store_true", help="do not log each request")
    a = ap.parse_args()
    with open(a.data, encoding="utf-8") as f:
        data = json.load(f)
    srv = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    srv.state, srv.lock, srv.quiet = State(data), threading.Lock(), a.quiet
    srv.daemon_threads = True
    print("api-server listening on 127.0.0.1:%d" % srv.server_port, flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        srv.server_close()

if __name__ == "__main__":
    main()
